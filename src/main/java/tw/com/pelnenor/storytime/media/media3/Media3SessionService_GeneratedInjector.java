/*
 * Entry point that Hilt installs into the singleton component, so the service can ask that
 * component to inject its fields.
 */
package tw.com.pelnenor.storytime.media.media3;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Media3SessionService.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface Media3SessionService_GeneratedInjector {
  /**
   * Fills the service's injected fields through the matching members injector.
   */
  void injectMedia3SessionService(Media3SessionService media3SessionService);
}
