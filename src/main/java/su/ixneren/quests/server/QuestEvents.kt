/*
 * Advances players' quest task progress on the server in response to FML and Forge events. Login
 * syncs categories and rechecks progressions, and also completes dimension tasks. Pickups and
 * crafts feed item tasks, kills feed kill tasks, and each player tick checks biome tasks every 100
 * world ticks and skill tasks on every tick. Each handler loads the player's PlayerData, walks its
 * taskProgressions and skips completed ones. It then requires the task, its quest and the quest's
 * category to exist and the quest to be started before it changes progress. Changes made here are
 * followed by PlayerData.save and then data.sync.
 */
package su.ixneren.quests.server

import cpw.mods.fml.common.eventhandler.EventPriority
import cpw.mods.fml.common.eventhandler.SubscribeEvent
import cpw.mods.fml.common.gameevent.PlayerEvent
import cpw.mods.fml.common.gameevent.TickEvent
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.world.WorldServer
import net.minecraftforge.common.util.FakePlayer
import net.minecraftforge.event.entity.EntityJoinWorldEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent
import su.ixneren.lib.handlers.injection.SkillsHandler
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.player.progression.TaskProgressionBiome
import su.ixneren.quests.data.player.progression.TaskProgressionDimension
import su.ixneren.quests.data.player.progression.TaskProgressionItem
import su.ixneren.quests.data.player.progression.TaskProgressionKills
import su.ixneren.quests.data.player.progression.TaskProgressionSkill
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.tasks.TaskSkill
import kotlin.math.min

object QuestEvents {
    /**
     * When both login handlers run on the same bus, HIGHEST priority puts this ahead of onJoin
     * below, so categories are synced and progressions rechecked first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    fun onLog(event: PlayerEvent.PlayerLoggedInEvent) {
        // The cast throws if the logged-in player is not an EntityPlayerMP.
        val player = event.player as EntityPlayerMP

        val players = setOf(player)
        // Only the category values are sent; the map's keys are dropped.
        val categories = QuestsData.INSTANCE.categories.toList().map { it.second }

        ServerUtils.syncCategories(players, categories)

        val meta = PlayerData.getOrLoad(event.player)

        meta.checkProgressions(player, true)
    }

    @SubscribeEvent
    fun onPickup(event: PlayerEvent.ItemPickupEvent) {
        // A client-side world returns at once, so progress only changes on the server.
        if (event.player.field_70170_p.field_72995_K)
            return

        // A missing item entity or stack leaves nothing to match against.
        if (event.pickedUp == null || event.pickedUp.func_92059_d() == null)
            return

        val player = event.player as EntityPlayerMP
        val stack = event.pickedUp.func_92059_d()

        val data = PlayerData.getOrLoad(player)

        for(progression in data.taskProgressions) {
            if(progression is TaskProgressionItem) {
                if (progression.isComplete) continue
                val task = progression.getTask()
                if(task != null) {
                    // Pickups only count for item tasks that accept any source and do not consume;
                    // crafting-only tasks are advanced by onCraft instead.
                    if(!task.onlyFromCrafting && !task.consume) {

                        val quest = task.getQuest()
                        if (quest != null) {
                            val category = quest.category
                            if(category != null) {
                                if(task.isGoodStack(stack)) {
                                    if(quest.isStarted(player, category)) {
                                        // This handler neither counts nor saves by itself; all of
                                        // that is passed to ServerUtils.checkForDetectItemTask
                                        // with the matching progression and its context.
                                        ServerUtils.checkForDetectItemTask(progression, data, task, quest, category, player)
                                    }
                                }
                            }
                        }
                    }
                } else continue
            }
        }
    }

    @SubscribeEvent
    fun onCraft(event: PlayerEvent.ItemCraftedEvent) {
        if (event.player.field_70170_p.field_72995_K)
            return
        if (event.crafting != null) {
            // Fake players are skipped, so only crafting done by a real server player reaches the
            // cast below.
            if (event.player is FakePlayer)
                return
            val player = event.player as EntityPlayerMP
            val stack = event.crafting

            val data = PlayerData.getOrLoad(player)

            for(progression in data.taskProgressions) {
                if(progression is TaskProgressionItem) {
                    if (progression.isComplete) continue
                    val task = progression.getTask()
                    if(task != null) {
                        if(task.onlyFromCrafting) {

                            val quest = task.getQuest()
                            if (quest != null) {
                                val category = quest.category
                                if(category != null) {
                                    if(task.isGoodStack(stack)) {
                                        if(quest.isStarted(player, category)) {
                                            // The whole crafted stack size counts toward the task.
                                            val craftedAmount = stack.field_77994_a
                                            val needToAdd = task.amount - progression.amount
                                            // Progress is capped at task.amount: with amount 10
                                            // and progress 8, a craft of 4 adds min(2, 4) = 2,
                                            // reaching 10.
                                            progression.amount += min(needToAdd, craftedAmount)

                                            // Exact equality is enough because the cap above keeps
                                            // progress from passing task.amount, as long as it did
                                            // not start above it.
                                            if (progression.amount == task.amount) {
                                                progression.isComplete = true
                                                data.onTaskComplete(player, data, quest, category, task)
                                            }

                                            // Saved and synced after every matching craft, even
                                            // when the task is not yet complete.
                                            PlayerData.save(player, data)
                                            data.sync(player)
                                        }
                                    }
                                }
                            }
                        }
                    } else continue
                }
            }
        }
    }


    @SubscribeEvent
    fun onKill(event: LivingDeathEvent) {
        if(event.entityLiving.field_70170_p.field_72995_K) return

        val source = event.source

        val kill = event.entityLiving
        // A death only counts when the entity responsible for the damage source is a server
        // player; other killers are ignored.
        if(source.func_76346_g() is EntityPlayerMP) {
            val player = source.func_76346_g() as EntityPlayerMP
            
            val data = PlayerData.getOrLoad(player)

            for(progression in data.taskProgressions) {
                if(progression is TaskProgressionKills) {
                    if (progression.isComplete) continue
                    val task = progression.getTask()

                    if(task != null) {
                        val quest = task.getQuest()
                        if(quest != null) {
                            val category = quest.category
                            if(category != null) {
                                if(task.isGoodEntity(kill)) {
                                    if(quest.isStarted(player, category)) {
                                        // One death adds one kill to every matching progression,
                                        // so a single kill can advance several tasks at once.
                                        ++progression.kills
                                        // Using <= rather than == still completes the task when
                                        // kills pass the amount, for example amount 5 with kills
                                        // moving from 5 to 6.
                                        if(task.amount <= progression.kills) {
                                            progression.isComplete = true
                                            data.onTaskComplete(player, data, quest, category, task)
                                        }
                                        PlayerData.save(player, data)
                                        data.sync(player)
                                    }
                                }
                            }
                        }
                    } else continue
                }
            }
        }
    }

    /**
     * Dimension tasks are only checked here, so a task completes when the player logs in while
     * already in a matching dimension.
     */
    @SubscribeEvent
    fun onJoin(event: PlayerEvent.PlayerLoggedInEvent) {
        val player = event.player
        if(player is EntityPlayerMP) {

            val data = PlayerData.getOrLoad(player)
            for(progression in data.taskProgressions) {
                if(progression is TaskProgressionDimension) {
                    if(progression.isComplete) continue
                    val task = progression.getTask()

                    if(task != null) {
                        val quest = task.getQuest()
                        if(quest != null) {
                            val category = quest.category

                            // The dimension id of the world the player is in at login.
                            val worldDim = event.player.field_70170_p.field_73011_w.field_76574_g

                            if(category != null) {
                                if(task.isGoodDim(worldDim)) {
                                    if(quest.isStarted(player, category)) {
                                        progression.isComplete = true
                                        data.onTaskComplete(player, data, quest, category, task)

                                        PlayerData.save(player, data)
                                        data.sync(player)
                                    }
                                }
                            }
                        }
                    } else continue
                }
            }
        }
    }



    /**
     * Biome id last checked for each player, keyed by player name; onPlayerTick writes it and
     * onLeave removes it.
     */
    private val lastBiomeInfo = ConcurrentHashMap<String, Int>()
    @SubscribeEvent
    fun onPlayerTick(event: TickEvent.PlayerTickEvent) {
        // Only the START phase proceeds, so each player tick is handled once rather than twice.
        if(event.phase != TickEvent.Phase.START) return

        val player = event.player

        if(player !is EntityPlayerMP) return

        // Biome checks run only on total world ticks that are multiples of 100; for example, tick
        // 1200 checks and tick 1250 does not.
        val tickForDelay = 100

        val world = player.field_70170_p as WorldServer
        val worldTicks = world.func_82737_E()

        // PlayerData is fetched on every tick, before the interval test, because skill tasks below
        // are checked on every tick.
        val progressionData = PlayerData.getOrLoad(player)
        val taskProgressions = progressionData.taskProgressions

        if(worldTicks % tickForDelay == 0L) {
            // The biome is read at the player's x and z converted with toInt, which truncates
            // toward zero, so x = -0.5 reads column 0.
            val biomeId = world.func_72807_a(player.field_70165_t.toInt(), player.field_70161_v.toInt()).field_76756_M
            val lastBiome = lastBiomeInfo[player.func_70005_c_()]

            // Biome tasks are rechecked only when no biome is stored or the biome id has changed,
            // so a player staying in one biome does not rerun the loop.
            if(lastBiome == null || lastBiome != biomeId) {

                for(progression in taskProgressions) {
                    if(progression is TaskProgressionBiome) {
                        if(progression.isComplete) continue
                        val task = progression.getTask()
                        if(task != null) {
                            val quest = task.getQuest()
                            if(quest != null) {
                                val category = quest.category
                                if(category != null) {
                                    // The biome is looked up again at the same position, and the
                                    // whole biome object is passed to isGoodBiome.
                                    if(task.isGoodBiome(world.func_72807_a(player.field_70165_t.toInt(), player.field_70161_v.toInt()))) {
                                        if(quest.isStarted(player, category)) {
                                            progression.isComplete = true
                                            progressionData.onTaskComplete(player, progressionData, quest, category, task)
                                            PlayerData.save(player, progressionData)
                                            progressionData.sync(player)
                                        }
                                    }
                                }
                            }
                        } else continue
                    }
                }
            }

            // Stored whether or not anything completed, so the next check waits for a biome
            // change.
            lastBiomeInfo[player.func_70005_c_()] = biomeId
        }

        for(progression in taskProgressions) {
            if(progression is TaskProgressionSkill) {
                if(progression.isComplete) continue
                val task = progression.getTask()
                if(task != null) {

                    // The task's skillName must equal a SkillType constant name exactly; if none
                    // matches, the task is skipped.
                    val skillType = TaskSkill.SkillType.values().find { it.name == task.skillName }

                    if(skillType != null) {

                        val quest = task.getQuest()
                        if(quest != null) {
                            val category = quest.category
                            // The skill level is read by player name for each incomplete skill
                            // task on every tick, before the category check.
                            val playerSkillLevel = SkillsHandler.getSkillLevel(player.func_70005_c_(), skillType.id)
                            if(category != null) {
                                if(playerSkillLevel >= task.skillLevel) {
                                    if(quest.isStarted(player, category)) {
                                        progression.isComplete = true
                                        progression.level = playerSkillLevel
                                        progressionData.onTaskComplete(player, progressionData, quest, category, task)
                                        PlayerData.save(player, progressionData)
                                        progressionData.sync(player)
                                        // The continue skips the level update below, since the
                                        // level was already stored on completion.
                                        continue
                                    }
                                }
                            }

                            // Below the required level, or when the category or start checks fail,
                            // a changed level is still stored, saved and synced; an unchanged
                            // level causes no save.
                            if(playerSkillLevel != progression.level) {
                                progression.level = playerSkillLevel
                                PlayerData.save(player, progressionData)
                                progressionData.sync(player)
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun onLeave(event: EntityJoinWorldEvent) {
        // This fires when any entity joins a world and removes the entry under that entity's name.
        // So a player joining a world loses its stored biome and gets a fresh biome check at the
        // next interval.
        val player = event.entity

        this.lastBiomeInfo.remove(player.func_70005_c_())
    }

}
