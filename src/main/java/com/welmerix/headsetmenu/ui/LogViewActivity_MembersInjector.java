/*
 * Injects LogViewActivity's fileLogManager and ruleEngine fields, taking a value from each
 * provider every time injectMembers runs. A null activity is rejected with a NullPointerException
 * before any field is set.
 */
package com.welmerix.headsetmenu.ui;

import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.managers.FileLogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogViewActivity_MembersInjector implements MembersInjector<LogViewActivity> {
  private final Provider<FileLogManager> fileLogManagerProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  public LogViewActivity_MembersInjector(
      Provider<FileLogManager> fileLogManagerProvider, Provider<RuleEngine> ruleEngineProvider) {
    this.fileLogManagerProvider = fileLogManagerProvider;
    this.ruleEngineProvider = ruleEngineProvider;
  }

  public static MembersInjector<LogViewActivity> create(
      Provider<FileLogManager> fileLogManagerProvider, Provider<RuleEngine> ruleEngineProvider) {
    return new LogViewActivity_MembersInjector(fileLogManagerProvider, ruleEngineProvider);
  }

  @Override
  public void injectMembers(LogViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in order, so if the rule engine provider throws, fileLogManager is already
    // assigned.
    instance.fileLogManager = fileLogManagerProvider.get();
    instance.ruleEngine = ruleEngineProvider.get();
  }
}
