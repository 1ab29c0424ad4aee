/*
 * Process-wide singleton mapping rule names to FunctionExecutorFactory instances, created lazily
 * with double-checked locking on a volatile field. getFactory falls back to the default factory
 * for unknown names and returns null when no default has been set.
 */
package com.lorrezo.android.mist.core.expression.function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FunctionExecutorManager {

  private static volatile FunctionExecutorManager instance;

  private static final Object lock = new Object();

  private Map<String, FunctionExecutorFactory> factories = new ConcurrentHashMap<String, FunctionExecutorFactory>();

  private FunctionExecutorFactory defaultFactory;

  public static FunctionExecutorManager getInstance(){
    if(instance == null){
      synchronized (lock){
        if(instance == null){
          instance = new FunctionExecutorManager();
        }
      }
    }
    return instance;
  }

  /**
   * 获取某个规则的工厂类型
   */
  public FunctionExecutorFactory getFactory(String ftName) {
    // ConcurrentHashMap rejects null keys, so a null name throws NullPointerException instead of
    // falling back to the default.
    FunctionExecutorFactory ret = factories.get(ftName);
    if ( ret == null){
      ret = defaultFactory;
    }
    return ret;
  }

  public FunctionExecutorFactory getDefaultFactory() {
    return defaultFactory;
  }

  public void setDefaultFactory(FunctionExecutorFactory factory) {
    this.defaultFactory = factory;
  }
}
