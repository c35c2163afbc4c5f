// Stands in for Borland DataExpress: com.borland.dx.dataset.DataModule (marker of a class holding data access objects).
package com.borland.dx.dataset;

public interface DataModule {
}
