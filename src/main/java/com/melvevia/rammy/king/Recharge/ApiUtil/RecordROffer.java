/*
 * Declares an empty type that has no fields or methods.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

public class RecordROffer {
}
