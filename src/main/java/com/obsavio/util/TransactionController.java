package com.obsavio.util;

/**
 * Source components can implement this interface in order to protect data in a transaction.
 */
public interface TransactionController {
  /**
   * Prepare to start a transaction.
   */
  public void startTransaction();

  /**
   * Prepare to finish a transaction.
   */
  public void finishTransaction();
}
