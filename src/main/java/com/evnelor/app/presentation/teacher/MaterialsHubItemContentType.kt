package com.evnelor.app.presentation.teacher

// Maps a list index to the content type of the item at that index.
public class MaterialsHubItemContentType(
    private val contentType: (MaterialDisplayItem) -> Any?,
    private val items: List<MaterialDisplayItem>,
) : (Int) -> Any? {

    public override fun invoke(it: Int): Any? {
        // Reads the list captured at construction; the index must be within it.
        return contentType(items[it])
    }
}
