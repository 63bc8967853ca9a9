/*
 * Holds two shared composable lambdas that take an ImagePluginComponent and draw nothing, each
 * built once through composableLambdaInstance. Each lambda is kept in a mutable field and is also
 * returned by an internal getter. When called, a lambda either skips to the end of its group or,
 * if tracing is on, opens and at once closes a trace event under its own key.
 */
package com.skydoves.landscapist.coil

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.skydoves.landscapist.components.ImagePluginComponent

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "FunctionName")
public object `ComposableSingletons$CoilImageKt` {
  /**
   * JvmField var, so Java code can reach the field directly and anyone can replace the lambda.
   */
  @JvmField
  public var lambda_1: (ImagePluginComponent, Composer, Int) -> Unit =
    composableLambdaInstance(
      1820063722,
      false,
      { _: ImagePluginComponent, composer: Composer, changed: Int ->
        // Skip when nothing changed and the composer allows skipping.
        if (changed and 0x51 == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              1820063722,
              changed,
              -1,
              "com.skydoves.landscapist.coil.ComposableSingletons\$CoilImageKt.lambda-1.<anonymous> (CoilImage.kt:106)",
            )
          }
          // Tracing is checked again here, so the event is closed only if tracing is still on.
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      },
    ) as (ImagePluginComponent, Composer, Int) -> Unit

  /**
   * Same shape as lambda_1 with its own key and trace label; its body adds nothing beyond the skip
   * and trace calls.
   */
  @JvmField
  public var lambda_2: (ImagePluginComponent, Composer, Int) -> Unit =
    composableLambdaInstance(
      1476092254,
      false,
      { _: ImagePluginComponent, composer: Composer, changed: Int ->
        // Skip when nothing changed and the composer allows skipping.
        if (changed and 0x51 == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              1476092254,
              changed,
              -1,
              "com.skydoves.landscapist.coil.ComposableSingletons\$CoilImageKt.lambda-2.<anonymous> (CoilImage.kt:182)",
            )
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      },
    ) as (ImagePluginComponent, Composer, Int) -> Unit

  /**
   * Reads the field on each call, so a lambda that replaced the first one is returned.
   */
  internal fun getLambda_1(): (ImagePluginComponent, Composer, Int) -> Unit = lambda_1

  internal fun getLambda_2(): (ImagePluginComponent, Composer, Int) -> Unit = lambda_2
}
