// Stand-in for com.borland.jbcl.model.GraphLocation (JBCL): a place in a graph (tree) model.
package com.borland.jbcl.model;

public class GraphLocation {
}
