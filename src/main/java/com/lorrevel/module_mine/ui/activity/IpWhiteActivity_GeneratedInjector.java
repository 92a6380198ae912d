package com.lorrevel.module_mine.ui.activity;

/**
 * Injection entry point that fills the members of an IpWhiteActivity instance.
 */
public interface IpWhiteActivity_GeneratedInjector {
  void injectIpWhiteActivity(IpWhiteActivity ipWhiteActivity);
}
