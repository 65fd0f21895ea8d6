package com.evnelor.app.presentation.teacher

// Maps a list index to the key of the item at that index.
public class MaterialsHubItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws if the index falls outside the list given at construction.
     */
    public override fun invoke(it: Int): Any = key(items[it])
}
