package com.lorrevel.module_mine.ui.activity;

import com.lorrevel.module_mine.viewmodel.IpViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IpWhiteActivity_MembersInjector implements MembersInjector<IpWhiteActivity> {
  private final Provider<IpViewModel> viewModelProvider;

  public IpWhiteActivity_MembersInjector(Provider<IpViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<IpWhiteActivity> create(Provider<IpViewModel> viewModelProvider) {
    return new IpWhiteActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(IpWhiteActivity instance) {
    // Each injection pulls a value from the provider. Sharing depends on how that provider is
    // scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(IpWhiteActivity instance, IpViewModel viewModel) {
    // Direct field write, so IpWhiteActivity.viewModel must stay accessible from this package.
    instance.viewModel = viewModel;
  }
}
