/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package com.drabetro.cloud.entities;

public class ThemeSettingStatusEntity {
}
