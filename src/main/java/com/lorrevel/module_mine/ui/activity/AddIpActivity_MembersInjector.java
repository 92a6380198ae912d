package com.lorrevel.module_mine.ui.activity;

import com.lorrevel.module_mine.viewmodel.IpViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddIpActivity_MembersInjector implements MembersInjector<AddIpActivity> {
  private final Provider<IpViewModel> viewModelProvider;

  public AddIpActivity_MembersInjector(Provider<IpViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AddIpActivity> create(Provider<IpViewModel> viewModelProvider) {
    return new AddIpActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AddIpActivity instance) {
    // Asks the provider again on each call. Whether instances are shared depends on that provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  // Assigns the field directly, so AddIpActivity.viewModel must stay non-private.
  public static void injectViewModel(AddIpActivity instance, IpViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
