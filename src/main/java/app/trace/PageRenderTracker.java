/*
 * On construction, keeps the host and looks up the dispatcher registered as
 * "PAGE_RENDER_DISPATCHER", storing it only if it is a k_2.
 */
package app.trace;

import com.taobao.monitor.impl.trace.k_2;
import com.taobao.monitor.procedure.IPage;

import dispatcher.Dispatcher;
import page.PageHost;
import registry.DispatcherRegistry;

/**
 * 页面渲染跟踪器。
 */
public class PageRenderTracker implements IPage.e_2 {
  private final PageHost      pageHost;
  private k_2 renderDispatcher;

  public PageRenderTracker( final PageHost host ) {
    pageHost = host;
    final Dispatcher diBean = DispatcherRegistry.getDispatcher( "PAGE_RENDER_DISPATCHER" );
    // instanceof is also false for null, so renderDispatcher stays null when nothing is registered
    // or the registered dispatcher has another type.
    if ( diBean instanceof k_2 ) {
      renderDispatcher = (k_2)diBean;
    }
  }

}
