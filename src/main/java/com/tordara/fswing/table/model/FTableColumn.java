package com.tordara.fswing.table.model;

import java.math.BigDecimal;

import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringUtils;

public class FTableColumn extends TableColumn {
	
	private Integer defaultPosition;
	private boolean movable = true;
	private String displayName;
	private boolean forbidden = false;
	private boolean forbiddenToHide = false;
	private boolean sortable = true;
	private boolean editable = false;
	private Integer defaultWidth = null;
	private String popupMenuText = null;
	private boolean visibleByDefault = true;
	private String headerTooltip = null;
	private ViewCondition viewCondition = null;
	
	public Integer getDefaultPosition() {
		return defaultPosition;
	}
	public void setDefaultPosition(Integer defaultPosition) {
		this.defaultPosition = defaultPosition;
	}
	public boolean isMovable() {
		return movable;
	}
	public void setMovable(boolean movable) {
		this.movable = movable;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public boolean isForbidden() {
		return forbidden;
	}
	public void setForbidden(boolean forbidden) {
		this.forbidden = forbidden;
	}
	public boolean isForbiddenToHide() {
		return forbiddenToHide;
	}
	public void setForbiddenToHide(boolean forbiddenToHide) {
		this.forbiddenToHide = forbiddenToHide;
	}
	public boolean isSortable() {
		return sortable;
	}
	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public Integer getDefaultWidth() {
		return defaultWidth;
	}
	public void setDefaultWidth(Integer defaultWidth) {
		this.defaultWidth = defaultWidth;
	}
	public String getPopupMenuText() {
		return popupMenuText;
	}
	public void setPopupMenuText(String popupMenuText) {
		this.popupMenuText = popupMenuText;
	}
	public boolean isVisibleByDefault() {
		return visibleByDefault;
	}
	public void setVisibleByDefault(boolean visibleByDefault) {
		this.visibleByDefault = visibleByDefault;
	}
	public ViewCondition getViewCondition() {
		return viewCondition;
	}
	public void setViewCondition(ViewCondition viewCondition) {
		this.viewCondition = viewCondition;
	}
	public void removeViewCondition() {
		this.viewCondition = null;
	}
	public String getHeaderTooltip() {
		return headerTooltip;
	}
	public void setHeaderTooltip(String headerTooltip) {
		this.headerTooltip = headerTooltip;
	}
	
	/**
	 * A filter test for one column: evaluate returns true when a data value passes the operator
	 * against the stored condition value.
	 */
	public static class ViewCondition {
		private Operator operator;
		private Object value;
		
		public ViewCondition(Operator operator, Object value) {
			this.operator = operator;
			this.value = value;
		}
		
		public static enum Operator {
			EQUALS,
			NOT_EQUAL,
			GREATER_THEN,
			LESS_THEN,
			MASK
		}

		public Operator getOperator() {
			return operator;
		}

		public void setOperator(Operator operator) {
			this.operator = operator;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}
		/**
		 * There is no guarantee that both sides of the operator have
		 * the same data type, so the comparison converts them as needed.
		 */
		public boolean evaluate(Object testValue) {
			// Operator and condition value must be non-null, because each is
			// dereferenced before any null check. MASK, and any operator not listed, always
			// passes.
			if(getOperator().equals(Operator.EQUALS)) {
				if(!testEqual(getValue().toString(), testValue == null ? null : testValue.toString())) 
					return false;
			} else if(getOperator().equals(Operator.NOT_EQUAL)) {
				if(testEqual(getValue().toString(), testValue == null ? null : testValue.toString())) 
					return false;
			} else if(getOperator().equals(Operator.GREATER_THEN)) {
				// The condition value must parse as a BigDecimal. GREATER_THEN passes unless the
				// data is below the condition, so data equal to the condition passes: condition 10
				// with data 10 passes.
				if(testGreaterThen(new BigDecimal(getValue().toString()), testValue)) 
					return false;
			} else if(getOperator().equals(Operator.LESS_THEN)) {
				// LESS_THEN passes only when testGreaterThen is true: numeric data below the
				// condition, or data of any other non-null, non-numeric type. Null
				// data fails.
				if(!testGreaterThen(new BigDecimal(getValue().toString()), testValue)) 
					return false;
			}
			return true;
		}
		
		/*
		 *  operator = EQUALS, and value = "10", and testValue = "10.00" 
		 *  In this case you cannot do "testValue.equals(value)", so numeric
		 *  condition values are compared as BigDecimal.
		 *  
		 *  dataValue -> it comes from data
		 *  conditionValue -> the value of this condition
		 */
		private boolean testEqual(String conditionValue, String dataValue) {
			if(dataValue == null) 
				dataValue = "";
			// isNumeric accepts digits only, so "10.5" or "-3" are compared as strings. With a
			// numeric condition, data that is not a valid number is compared as a string.
			if(StringUtils.isNumeric(conditionValue)) {
				try {
					return new BigDecimal(conditionValue).compareTo(new BigDecimal(dataValue)) == 0;
				} catch(NumberFormatException e) {
					return dataValue.equals(conditionValue);
				}
			} else { // condition value is String
				return dataValue.equals(conditionValue);
			}
		}
		
		/*
		 * Returns true if 'value' (from the data) is less than 'number' (the condition value).
		 * Values of other types yield true, null yields false.
		 */
		private boolean testGreaterThen(BigDecimal number, Object value) {
			if(value == null) {
				return false;
			} else if(value instanceof Long || value instanceof Integer) {
				// The data is compared exactly with the condition: condition 10.7 with data 10
				// gives 10 < 10.7, which is true.
				return BigDecimal.valueOf(((Number) value).longValue()).compareTo(number) < 0;
			} else if(value instanceof Number) {
				// Going through toString keeps a Float's printed digits: 0.1f becomes 0.1, not its
				// binary expansion.
				return new BigDecimal(value.toString()).compareTo(number) == -1;
			}
			
			return true;
		}
	}
}
