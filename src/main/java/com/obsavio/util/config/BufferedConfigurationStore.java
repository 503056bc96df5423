package com.obsavio.util.config;

/**
 * A store that has updates comitted periodically and maintains a cache of values for faster reading.
 */
public interface BufferedConfigurationStore extends ConfigurationStore {

  /**
   * Writes the buffer data to the repository.
   * @throws ConfigurationException if there's an error committing data
   */
  public void commit() throws ConfigurationException;

  /**
   * Reverts the current data to what was last read from the repository.
   * This can be useful if a call to commit(), for some reason, throws an exception.
   */
  public void cancel();

  /**
   * Indicates whether the current data has been changed.
   */
  public boolean isChanged();

  /**
   * Sets the autocommit flag.
   * <p>
   * The delay between commits is determined by the store.
   * @param autoCommit flag
   */
  public void setAutoCommit(boolean autoCommit);

  /**
   * Sets the delay between refresh from the perhaps changing store.
   * @param refreshDelay in milliseconds
   */
  public void setRefreshDelay(long refreshDelay);

}
