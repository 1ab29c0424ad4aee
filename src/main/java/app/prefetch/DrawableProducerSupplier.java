/*
 * Lazily builds, once, an image producer chain that starts at a root producer for ImageResult,
 * runs a disk-cache stage and then a network-loading stage. ensureBuilt must run before
 * getProducer or getExecutorSupplier return anything but null. Both methods that touch the chain
 * are synchronized on the instance.
 */
package app.prefetch;

import com.taobao.phenix.request.a_2;
import com.taobao.rxm.schedule.k_2;

import builder.ChainBuilders;
import chain.Producer;
import chain.RootProducer;
import disk.DiskCacheChainProducer;
import image.ImageResult;
import network.NetworkProducer;
import pipeline.ProducerChainBuilder;
import util.Preconditions;

public class DrawableProducerSupplier {
  private final ChainBuilders chainBuilders;
  private k_2       executorSupplier;
  private Producer<ImageResult, a_2> producer;

  public DrawableProducerSupplier(final ChainBuilders chainBuilders) {
    Preconditions.checkNotNull(chainBuilders, "ChainBuilders cannot be NULL when DrawableChainProducerSupplier constructed");
    this.chainBuilders = chainBuilders;
  }

  /**
   * The null check on producer makes later calls reuse the first chain, and executorSupplier is
   * assigned only inside that same check.
   */
  public synchronized void ensureBuilt() {
    if (producer == null) {
      executorSupplier = chainBuilders.schedulerBuilder().build();

      // 1.磁盘缓存生产者链
      final boolean throwOnDiskFailed = chainBuilders.shouldThrowOnDiskFailed();
      // The disk stage consumes and produces on executor a(), while the network stage uses
      // executor e(). throwOnDiskFailed is handed to the chain builder rather than to the disk
      // stage itself.
      Producer<ImageResult, a_2> diskCacheChainProducer =
          ProducerChainBuilder.newBuilder(
                  new RootProducer<ImageResult>(ImageResult.class),
                  throwOnDiskFailed)
              .next(new DiskCacheChainProducer(
                  chainBuilders.diskCacheBuilder().build())
                  .consumeOn(executorSupplier.a())
                  .produceOn(executorSupplier.a())
              )

              // 2.网络加载生产者链
              .next(new NetworkProducer(chainBuilders.httpLoaderBuilder().build())
                  .consumeOn(executorSupplier.e())
                  .produceOn(executorSupplier.e()))
              .build();
      producer = diskCacheChainProducer;
    }
  }

  public synchronized Producer<ImageResult, a_2> getProducer() {
    return producer;
  }

  /**
   * Returns null until ensureBuilt has created the scheduler.
   */
  public k_2 getExecutorSupplier() {
    return executorSupplier;
  }
}
