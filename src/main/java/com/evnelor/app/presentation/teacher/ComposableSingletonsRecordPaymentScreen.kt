package com.evnelor.app.presentation.teacher

/**
 * Fields are exposed as plain static fields with no getter, so every use shares one instance.
 */
internal object ComposableSingletonsRecordPaymentScreen {
    @JvmField val lambda_1 = RecordPaymentScreenLambda1

    @JvmField val lambda_2 = RecordPaymentScreenLambda2

    /** Content lambda with a RowScope receiver. */
    @JvmField val lambda_3 = RecordPaymentScreenLambda3
}
