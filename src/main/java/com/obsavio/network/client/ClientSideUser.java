/*
 * Client-side user identified only by its username, which is handed to AbstractUser.
 */
package com.obsavio.network.client;

import com.obsavio.network.AbstractUser;

public class ClientSideUser extends AbstractUser {
   public ClientSideUser(String username) {
      super(username);      
   }
}
