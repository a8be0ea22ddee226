/*
 * Shared constants: mod id and name, a pretty-printing Gson with UUIDs stored as plain strings, a
 * creative tab and a URL regex.
 */
package su.ixneren.quests

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.util.UUID
import java.util.regex.Pattern
import net.minecraft.creativetab.CreativeTabs
import net.minecraft.item.Item
import su.ixneren.quests.item.ItemBook
import su.ixneren.quests.proxy.CommonProxy

object References {
    const val ID = "metaquests"
    const val NAME = "MetaQuests"
    const val SERVER = false
    @JvmStatic
    val GSON = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .registerTypeAdapter(UUID::class.java, JsonSerializer<UUID> { src, _, _ -> JsonPrimitive(src.toString()) })
        .registerTypeAdapter(UUID::class.java, JsonDeserializer<UUID> { json, _, _ -> UUID.fromString(json.asString) })
        .create()

    /**
     * The tab icon is the proxy's BOOK item.
     */
    val TAB: CreativeTabs = object : CreativeTabs(ID){
        fun getTabIconItem(): ItemBook = CommonProxy.BOOK

        override fun func_78016_d(): Item = getTabIconItem()
    }

    /**
     * Optional scheme, then a dotted-quad address or a dotted host name, then an optional port. It
     * then takes text lazily until "!", a quote, §, a space, a newline or the end of input.
     * Matching ignores case.
     */
    val URL_PATTERN = Pattern.compile("((?:[a-z0-9]{2,}:\\/\\/)?(?:(?:[0-9]{1,3}\\.){3}[0-9]{1,3}|(?:[-\\w_\\.]{1,}\\.[a-z]{2,}?))(?::[0-9]{1,5})?.*?(?=[!\"\u00A7 \n]|$))", Pattern.CASE_INSENSITIVE).toRegex()
}
