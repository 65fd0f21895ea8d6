/*
 * Checks that a batch's public copy follows the internal batch's status, so only active batches
 * are listed publicly. Changing the status of a batch that has no public copy fails and leaves the
 * internal batch unchanged.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BatchRepositoryTest : RepositoryGraph() {

    @Test
    fun publicCopyFollowsTheInternalBatchAndOnlyActiveBatchesArePublic() = runBlocking {
        saveBatch("b1", "Class 10 Maths")
        saveBatch("b2", "Class 12 Physics")
        assertEquals(listOf("b1", "b2"), batchRepository.getPublicBatches().current().map { it.id })

        // Deactivating b1 removes it from the public list but keeps it in the internal list with
        // isActive false.
        batchRepository.updateBatchStatus("b1", false).data()

        assertEquals(listOf("Class 12 Physics"), batchRepository.getPublicBatches().current().map { it.name })
        assertEquals(mapOf("b1" to false, "b2" to true), batchRepository.getAllInternalBatches().current().associate { it.id to it.isActive })
        assertEquals("Future Academy", batchRepository.getPublicInstituteDetails().current()?.name)
    }

    @Test
    fun statusChangeOfABatchWithoutItsPublicCopyChangesNeither() = runBlocking {
        // b3 is written only to the internal collection, so it has no public copy.
        firestore.collection("batches").document("b3").set(mapOf("name" to "Old batch", "is_active" to true)).await()

        assertTrue(batchRepository.updateBatchStatus("b3", false) is Resource.Error)
        // The failed update left the internal batch active, so the status change does not land on
        // one side only.
        assertEquals(true, batchRepository.getInternalBatch("b3").current()?.isActive)
    }
}
