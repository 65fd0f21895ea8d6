/*
 * Checks the material repository end to end against the Firestore and Storage that RepositoryGraph
 * sets up fresh for each test. The first test uploads a PDF to one of two batches. It then reads
 * the PDF back through the batch listing and two download paths, shows that uploads are refused
 * once a batch is inactive, and shows that deletion empties the listing. The second test fetches
 * the uploaded file over HTTP at its stored URL and expects a 404 once the material is deleted.
 */
package com.evnelor.app.data.repository

import android.net.Uri
import com.evnelor.app.domain.model.MaterialType
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MaterialRepositoryTest : RepositoryGraph() {

    @Test
    fun uploadedMaterialIsListedForItsBatchAndDownloadsToTheSameBytes() = runBlocking {
        saveBatch("b1")
        saveBatch("b2")
        val bytes = "%PDF-1.4 algebra notes".toByteArray()
        val pdf = File(context.cacheDir, "Algebra Notes.pdf").apply { writeBytes(bytes) }
        // The title goes in with spaces around it, and the assertion below expects "Algebra". So
        // the title is trimmed, while the file name is kept as given.
        materialRepository.uploadStudyMaterial("b1", " Algebra ", MaterialType.NOTES, Uri.fromFile(pdf), pdf.name, pdf.length(), TEACHER_UID).data()

        val material = materialRepository.getCurrentBatchMaterials("b1").current().single()
        assertEquals(listOf("Algebra", "Algebra Notes.pdf"), listOf(material.title, material.fileName))
        assertEquals(emptyList<Any>(), materialRepository.getCurrentBatchMaterials("b2").current())
        // The local copy is removed before downloading, so a matching byte array cannot come from
        // the source file.
        pdf.delete()
        assertArrayEquals(bytes, materialRepository.downloadMaterialToCache(context, material).data().readBytes())
        assertArrayEquals("the URL alone finds the file too", bytes,
            materialRepository.downloadMaterialToCache(context, material.copy(id = "byUrl", storagePath = "")).data().readBytes())

        // The second batch is deactivated only after checking that it listed nothing. The refusal
        // below is then expected even though the file passed in was already deleted and the size
        // given is 10.
        batchRepository.updateBatchStatus("b2", false).data()
        assertEquals("Cannot upload materials to an inactive batch",
            materialRepository.uploadStudyMaterial("b2", "Old", MaterialType.NOTES, Uri.fromFile(pdf), pdf.name, 10, TEACHER_UID).errorMessage())
        materialRepository.deleteMaterial(material).data()
        // With the only upload deleted, the listing for "ALL" comes back empty.
        assertEquals(emptyList<Any>(), materialRepository.getMaterialsByBatch("ALL").current())
    }

    @Test
    fun uploadedMaterialIsServedAtItsUrlUntilDeleted() = runBlocking {
        saveBatch("b1")
        val bytes = "%PDF-1.4 physics notes".toByteArray()
        val pdf = File(context.cacheDir, "Physics.pdf").apply { writeBytes(bytes) }
        materialRepository.uploadStudyMaterial("b1", "Physics", MaterialType.NOTES, Uri.fromFile(pdf), pdf.name, pdf.length(), TEACHER_UID).data()
        val material = materialRepository.getCurrentBatchMaterials("b1").current().single()

        // fileUrl is a plain HTTP URL the test opens directly, and the server must label the body
        // as application/pdf.
        val served = URL(material.fileUrl).openConnection() as HttpURLConnection
        assertEquals("application/pdf", served.contentType)
        assertArrayEquals(bytes, served.inputStream.use { it.readBytes() })
        materialRepository.deleteMaterial(material).data()
        // The same URL answers 404 afterwards, so deleting removes the stored object and not only
        // the Firestore record.
        assertEquals(404, (URL(material.fileUrl).openConnection() as HttpURLConnection).responseCode)
    }
}
