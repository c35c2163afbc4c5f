// Stand-in for com.borland.jbcl.model.SingletonModel (JBCL): a model holding one value.
package com.borland.jbcl.model;

public interface SingletonModel {
}
