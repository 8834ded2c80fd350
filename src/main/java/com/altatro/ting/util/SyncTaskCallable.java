/*
 * Runs a SyncTask as a Callable: under the task's lock it calls prepare, then execute and
 * printSyncResult only if shouldSync returns true. It does nothing when the task has no callback,
 * and it always returns null.
 */
package com.altatro.ting.util;

import java.io.IOException;
import java.util.concurrent.Callable;

final class SyncTaskCallable
  implements Callable
{

  SyncTaskCallable(SyncTask syncTask)
  {
      owner=syncTask;
  }

  private Void runSync()
     throws IOException
  {
    synchronized (owner) {
      if (owner.callback != null) {
          owner.prepare();

        if (owner.shouldSync())
        { 
          owner.execute();

          owner.printSyncResult(); 
        }  
      }  
    }  

    return null;
  } 
  
  public final Object call() 
    throws IOException
  { Object result =
  	  runSync();
    
    return result;
  } 
  
  final SyncTask owner;
}
