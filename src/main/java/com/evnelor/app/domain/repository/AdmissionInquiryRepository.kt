package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import kotlinx.coroutines.flow.Flow

/**
 * Writes are one-shot suspend calls and reads are Flows. A null status in observeInquiries means
 * no status filter. The NEW count is a bare Int, so a failure cannot surface through it.
 */
interface AdmissionInquiryRepository {

    /** Form par student submission */
    suspend fun submitInquiry(inquiry: AdmissionInquiry): Resource<Unit>

    /**
     * Saari inquiries observe karo.
     * Optional status filter se narrow kar sakte ho.
     */
    fun observeInquiries(status: AdmissionInquiryStatus? = null): Flow<Resource<List<AdmissionInquiry>>>

    /** Inquiry ka status update karo */
    suspend fun updateInquiryStatus(
        inquiryId: String,
        newStatus: AdmissionInquiryStatus
    ): Resource<Unit>

    /** Single inquiry real-time observe */
    fun getInquiryById(inquiryId: String): Flow<Resource<AdmissionInquiry?>>

    /** Kitni NEW inquiries hain abhi */
    fun observeNewInquiriesCount(): Flow<Int>
}
