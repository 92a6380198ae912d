package com.lorrevel.module_mine.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IpViewModel_Factory implements Factory<IpViewModel> {
  @Override
  public IpViewModel get() {
    return newInstance();
  }

  // Always returns the one factory instance, created lazily by the holder class on first use.
  public static IpViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  // Takes no dependencies and builds a new IpViewModel on every call.
  public static IpViewModel newInstance() {
    return new IpViewModel();
  }

  private static final class InstanceHolder {
    private static final IpViewModel_Factory INSTANCE = new IpViewModel_Factory();
  }
}
