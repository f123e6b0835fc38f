package com.drabetro.cloud.entities;

/**
 * EventBus event: the current theme was changed.
 */
public class ThemeSettingStatusEntity {
}
