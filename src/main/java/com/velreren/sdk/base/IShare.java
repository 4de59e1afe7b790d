/*
 * Declares a share call that takes the link's fields as JSON and returns a boolean.
 */
package com.velreren.sdk.base;

import org.json.JSONObject;

public interface IShare {
    boolean shareWXLink(JSONObject json);
}
