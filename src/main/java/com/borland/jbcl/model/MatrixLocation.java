/*
 * Mutable row and column pair used as a matrix cell address. Equality and hashing compare the
 * values, so copies compare equal and can serve as hash keys.
 */
package com.borland.jbcl.model;

import java.io.Serializable;

public class MatrixLocation implements Cloneable, Serializable {

  public int row;
  public int column;

  public MatrixLocation() {}

  public MatrixLocation(MatrixLocation location) {
    row = location.row;
    column = location.column;
  }

  public MatrixLocation(int row, int column) {
    this.row = row;
    this.column = column;
  }

  public String toString() {
    String cn = getClass().getName();
    return cn.substring(cn.lastIndexOf('.')+1)+"[row="+row+",column="+column+"]";
  }

  public boolean equals(Object that) {
    return that instanceof MatrixLocation &&
           row == ((MatrixLocation)that).row &&
           column == ((MatrixLocation)that).column;
  }

  public int hashCode() {
    // The row goes into the upper bits: row 2, column 5 hashes to 131072 + 5 = 131077.
    return (row << 16) + column;
  }

  public Object clone() {
    return new MatrixLocation(this);
  }

}
