package com.evnelor.app.domain.repository

import android.content.Context
import android.net.Uri
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * CONTRACT
 */
interface MaterialRepository {

    /** Get all materials for a batch — real-time observe */
    fun getMaterialsByBatch(batchId: String): Flow<Resource<List<StudyMaterial>>>

    /** Materials for the current batch */
    fun getCurrentBatchMaterials(batchId: String): Flow<Resource<List<StudyMaterial>>>

    /** Upload a material file and save its record */
    suspend fun uploadStudyMaterial(
        batchId: String,
        title: String,
        type: MaterialType,
        fileUri: Uri,
        fileName: String,
        fileSizeBytes: Long,
        teacherId: String
    ): Resource<Unit>

    /** Delete a material */
    suspend fun deleteMaterial(material: StudyMaterial): Resource<Unit>

    /** Downloads the associated file to cache directory */
    suspend fun downloadMaterialToCache(context: Context, material: StudyMaterial): Resource<File>

    /** Get a single material by ID */
    fun getMaterialById(materialId: String): Flow<Resource<StudyMaterial?>>
}
