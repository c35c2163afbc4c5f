/*
 * A FioProcedureImpl bound to the easysys data module. The two-argument constructor sets the query
 * and its parameters at once, and clone fills a fresh instance through the inherited clone(target,
 * boolean).
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.ReadWriteRow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EasySProcedure extends FioProcedureImpl {
	private static final Logger log = LoggerFactory.getLogger(EasySProcedure.class);

	public EasySProcedure() {
		super(EasySDataModule.getDataModule());
	}

	public EasySProcedure(String query, ReadWriteRow params) {
		this();
		setProcedure(query, params);
	}

	@Override
	public EasySProcedure clone() {
		return (EasySProcedure) clone(new EasySProcedure(), true);
	}
}
