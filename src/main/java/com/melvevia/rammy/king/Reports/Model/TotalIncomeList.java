/*
 * Holds seven package-private string fields for one income row and declares no methods.
 */
package com.melvevia.rammy.king.Reports.Model;

public class TotalIncomeList {
    String date,time,transactionId,description,credit,debit,userid;
}
