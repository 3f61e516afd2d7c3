/*
 * An empty Serializable type with no fields, so instances carry no data.
 */
package com.brirolor.hf.function.setting.dto;

import java.io.Serializable;

public class SettingDTO implements Serializable {

}
