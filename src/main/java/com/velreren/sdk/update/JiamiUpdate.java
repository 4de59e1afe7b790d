/*
 * Defines a module with only the base behaviour: no-op hooks and an empty command reply.
 */
package com.velreren.sdk.update;

import com.velreren.sdk.base.SdkBase;

public class JiamiUpdate extends SdkBase {
}
