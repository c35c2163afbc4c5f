/*
 * Named settings that can write themselves as one storable string.
 */
package com.tordara.util.personal;

public interface Options {

    public String getName();

    String createStorableString();

}
