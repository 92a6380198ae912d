package com.lorrevel.module_login.ui;

public interface RealNameAuthActivity_GeneratedInjector {
  /**
   * Declares one injection entry point taking the activity to populate.
   */
  void injectRealNameAuthActivity(RealNameAuthActivity unused);
}
