/*
 * Holds nine composable lambdas as object-level values, so each is built once and every caller
 * reuses the same instance instead of making a new lambda on each composition. Each value wraps
 * one of the PermanentDeleteStudentDialogsLambda blocks through composableLambdaInstance and is
 * cast to a function type. That function type decides which slot the value can fill.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/** Shared composable lambda instances used by the permanent delete student dialogs. */
internal object `ComposableSingletons$PermanentDeleteStudentDialogsKt` {
  /**
   * The RowScope receiver lets this value fill slots whose children are laid out in a row;
   * lambda_2, lambda_5, lambda_6 and lambda_8 share this type.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit =
      composableLambdaInstance(1464338435, false,
          PermanentDeleteStudentDialogsLambda1) as @Composable RowScope.() -> Unit

  internal val lambda_2: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-291305840, false,
          PermanentDeleteStudentDialogsLambda2) as @Composable RowScope.() -> Unit

  /**
   * Takes no receiver, so it fits plain composable slots, as do lambda_7 and lambda_9.
   */
  internal val lambda_3: @Composable () -> Unit =
      composableLambdaInstance(860113181, false,
          PermanentDeleteStudentDialogsLambda3) as @Composable () -> Unit

  /**
   * The only ColumnScope lambda here, so it suits only slots that stack their children vertically.
   */
  internal val lambda_4: @Composable ColumnScope.() -> Unit =
      composableLambdaInstance(-1520398970, false,
          PermanentDeleteStudentDialogsLambda4) as @Composable ColumnScope.() -> Unit

  internal val lambda_5: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-741158637, false,
          PermanentDeleteStudentDialogsLambda5) as @Composable RowScope.() -> Unit

  internal val lambda_6: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-544711776, false,
          PermanentDeleteStudentDialogsLambda6) as @Composable RowScope.() -> Unit

  internal val lambda_7: @Composable () -> Unit =
      composableLambdaInstance(1316235821, false,
          PermanentDeleteStudentDialogsLambda7) as @Composable () -> Unit

  internal val lambda_8: @Composable RowScope.() -> Unit =
      composableLambdaInstance(378526901, false,
          PermanentDeleteStudentDialogsLambda8) as @Composable RowScope.() -> Unit

  internal val lambda_9: @Composable () -> Unit =
      composableLambdaInstance(282842703, false,
          PermanentDeleteStudentDialogsLambda9) as @Composable () -> Unit
}
