package su.ixneren.quests.data.quests.entries

import net.minecraft.nbt.NBTTagCompound

enum class NBTType {
    /**
     * Passes when every key of the required tag also appears in the given tag with the same
     * value; the given tag may hold more. An empty requirement always passes.
     */
    CONTAINS {
        override fun validate(requireNBT: NBTTagCompound?, tag: NBTTagCompound?): Boolean {
            return if (requireNBT.isNullOrEmpty()) true
            else if (tag.isNullOrEmpty()) false
            else requireNBT!!.func_150296_c().all { tag!!.func_74781_a(it as String) == requireNBT.func_74781_a(it) }
        }
    },
    MATCH {
        override fun validate(requireNBT: NBTTagCompound?, tag: NBTTagCompound?): Boolean {
            // An empty tag and a missing tag count as equal here.
            return (requireNBT.isNullOrEmpty() && tag.isNullOrEmpty()) || requireNBT == tag
        }
    },
    IGNORE {
        override fun validate(requireNBT: NBTTagCompound?, tag: NBTTagCompound?): Boolean = true
    };

    abstract fun validate(requireNBT: NBTTagCompound?, tag: NBTTagCompound?): Boolean
    /**
     * A null compound counts as empty.
     */
    fun NBTTagCompound?.isNullOrEmpty(): Boolean {
        return this?.func_82582_d() ?: true
    }
}
