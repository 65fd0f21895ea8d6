/*
 * Runs UploadMaterialViewModel on files picked through Robolectric's shadow content resolver, then
 * MaterialsHubViewModel on the upload that results. picked registers a URI with a cursor reporting
 * a display name and, optionally, a size, plus a stream of fixed text. The upload must reject a
 * non-PDF name and a size one byte over 10 MB. It must accept a PDF whose provider reports no size
 * and count the stream instead. The hub must then list, filter and delete that material.
 */
package com.evnelor.app.presentation.teacher

import android.net.Uri
import android.provider.OpenableColumns
import com.evnelor.app.domain.model.MaterialType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

class StudyMaterialViewModelTest : TeacherGraph() {

    /** A picked document whose provider reports this name and, when given, this size. */
    private fun picked(name: String, size: Long?): Uri = Uri.parse("content://picker/$name").also { uri ->
        shadowOf(context.contentResolver).setCursor(uri, object : BaseCursor() {
            override fun moveToFirst() = true
            // The name is at column 0; the size is at column 1 only when given, and -1 otherwise
            // marks the column as missing.
            override fun getColumnIndex(column: String) = if (column == OpenableColumns.DISPLAY_NAME) 0 else if (size != null) 1 else -1
            override fun getString(index: Int) = name
            override fun getLong(index: Int) = size ?: 0L
            override fun close() {}
        })
        // The stream text is 14 bytes long, the size expected when the provider reports none.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { "%PDF-1.4 notes".byteInputStream() }
    }

    @Test
    fun uploadTakesPdfsUpToTenMegabytesCountingAnUnreportedSizeThenTheHubListsAndDeletes() = runBlocking {
        saveBatch("b1")
        val upload = UploadMaterialViewModel(materialRepository, batchRepository)
        upload.init("")
        upload.onTitleChanged("Algebra")
        upload.onFileSelected(context, picked("notes.docx", 100))
        assertEquals("Only PDF files are supported", upload.uiState.now.errorMessage)
        // 10 × 1024 × 1024 + 1 bytes is one byte over the limit, and the rejected file's URI is
        // cleared.
        upload.onFileSelected(context, picked("big.pdf", 10L * 1024 * 1024 + 1))
        upload.uiState.now.run { assertEquals("File size exceeds maximum limit of 10 MB", errorMessage); assertNull(selectedFileUri) }
        upload.onFileSelected(context, picked("scan.pdf", null))
        // With no reported size, the 14-byte stream length is used, and b1 is selected even though
        // init was given an empty batch.
        assertEquals(listOf("b1", 14L, true), upload.uiState.now.run { listOf(selectedBatchId, selectedFileSizeBytes, canSubmit) })
        upload.upload(TEACHER_UID)
        assertTrue(upload.uiState.now.isSuccess)

        val hub = MaterialsHubViewModel(materialRepository, batchRepository)
        val item = hub.uiState.now.materials.single()
        assertEquals(listOf("Algebra", "scan.pdf", "Class b1"), listOf(item.material.title, item.material.fileName, item.batchName))
        hub.onTypeFilterChanged(MaterialType.PREVIOUS_TEST_PAPER)
        assertTrue(hub.uiState.now.materials.isEmpty())
        // null clears the type filter, so the material is listed again before deletion.
        hub.onTypeFilterChanged(null)
        hub.deleteMaterial(item.material)
        hub.uiState.now.run { assertEquals("Material deleted successfully", successMessage); assertTrue(materials.isEmpty()) }
    }
}
