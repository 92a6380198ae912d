package com.lorrevel.module_mine.ui.activity;

/**
 * Injection entry point that fills the members of an AddIpActivity instance.
 */
public interface AddIpActivity_GeneratedInjector {
  void injectAddIpActivity(AddIpActivity addIpActivity);
}
