/*
 * Base class for the login screen activities that keeps a fragment stack in step with fragment
 * transactions in the container each subclass returns from getContainerId. fragmentStack,
 * pushFragment, popFragment and getCurrentFragment come from the parent class. Opening a page
 * hides the current one and adds the new one on top. Finishing a page removes it and shows the
 * page beneath it, or closes the activity when only one page is left. The back key goes first to a
 * top fragment that implements KeyDownListener, and then to finishFlow.
 */
package com.renvozo.library.account.activity.screen;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.util.MeltaZaLog;

import meltaza.ui.halfscreen.KeyDownListener;
import meltaza.ui.halfscreen.LoginHost;

import java.util.Stack;

public abstract class MeltaZaFragmentTransactionActivity
  extends BaseAccountLoginRegisterActivity
  implements LoginHost
{
  public MeltaZaFragmentTransactionActivity() {}
  
  public abstract int getContainerId();
  
  @Override
  public Fragment getCurrentFragment()
  {
    return super.getCurrentFragment();
  }
  
  /**
   * Swaps the top page: the stack keeps its depth, and one transaction removes the old fragment
   * and adds the new one; if nothing was popped, only the add runs.
   */
  @Override
  public void popFragment(Fragment paramFragment)
  {
    Fragment localFragment = popFragment();
    super.pushFragment(paramFragment);
    FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
    if (localFragment != null) {
      localTransaction.remove(localFragment);
    }
    localTransaction.add(getContainerId(), paramFragment, null).commit();
  }
  
  /**
   * Either argument may be null; hiding and adding are two separate commits, and a null next page
   * only hides the origin.
   */
  @Override
  public void replaceFragment(Fragment originFragment, Fragment nextFragment)
  {
    // The previous page is only hidden so that going back can show it again
    if (originFragment != null) {
      getSupportFragmentManager().beginTransaction().hide(originFragment).commit();
    }
    if (nextFragment != null)
    {
      super.pushFragment(nextFragment);
      getSupportFragmentManager().beginTransaction().add(getContainerId(), nextFragment, null).commit();
    }
  }
  
  @Override
  public void detachFragment(Fragment paramFragment)
  {
    // Despite its name, this opens paramFragment as a new page over the hidden current one.
    replaceFragment(super.getCurrentFragment(), paramFragment);
  }
  
  /**
   * Removes the fragment from the manager, not shows it, and pops the stack only when the fragment
   * is the current top; removal errors are printed only when the debug level is not NONE.
   */
  @Override
  public void showFragment(Fragment paramFragment)
  {
    if (paramFragment != null)
    {
      try
      {
        getSupportFragmentManager().beginTransaction().remove(paramFragment).commit();
      }
      catch (Exception localException)
      {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
          localException.printStackTrace();
        }
      }
      if (super.getCurrentFragment() == paramFragment) {
        popFragment();
      }
    }
  }
  
  @Override
  public void finishFlow()
  {
    Stack<Fragment> localStack = this.fragmentStack;
    // A null stack counts as 0 pages and takes the lower branch, where showFragment ignores the
    // null top.
    if ((localStack != null ? localStack.size() : 0) == 1)
    {
      finish();
      return;
    }
    // Removes and pops the top page; the next line then reads the page beneath, which
    // replaceFragment had hidden, and shows it again.
    showFragment(super.getCurrentFragment());
    Fragment localFragment = super.getCurrentFragment();
    if (localFragment != null)
    {
      try
      {
        getSupportFragmentManager().beginTransaction().show(localFragment).commit();
      }
      catch (Exception localException)
      {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
          localException.printStackTrace();
        }
      }
    }
  }
  
  @Override
  public boolean isSwitchable(Fragment paramFragment)
  {
    Fragment localFragment = super.getCurrentFragment();
    // True only for a non-null argument that is the very instance on top of the stack.
    return localFragment != null && localFragment == paramFragment;
  }
  
  @Override
  public boolean isTopFragment(Fragment paramFragment)
  {
    if (paramFragment != null)
    {
      Stack<Fragment> localStack = this.fragmentStack;
      // Needs at least two pages; with one page the method returns false even for that page.
      if ((localStack != null ? localStack.size() : 0) > 1 && super.getCurrentFragment() == paramFragment) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is always consumed by returning true, whether the fragment handled it or finishFlow
    // ran; other keys go to the parent class.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      boolean handled;
      Fragment localFragment = super.getCurrentFragment();
      if ((localFragment instanceof KeyDownListener)) {
        handled = ((KeyDownListener)localFragment).onKeyDown(keyCode, event);
      } else {
        handled = false;
      }
      if (!handled) {
        finishFlow();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
}
