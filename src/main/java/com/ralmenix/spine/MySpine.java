/*
 * Drives a SpineActor from integer statuses, using a table built by initMotion where each row
 * holds a status, a follow-up status and an animation name. setStatus switches to a new status and
 * plays its row's animation, looping only when the row's follow-up equals its own status.
 * statusToAnimation moves a row whose follow-up differs on to that follow-up status.
 */
package com.ralmenix.spine;

import com.selrelio.ultramanfly.core.util.GStage;

public class MySpine extends SpineActor {

  final int AnimationNum = 4;
  public String[] spineName;
  public short[][] motion;
  int curStatus;
  int index = 0;
  public boolean isRepeat;
  
  public void changeAnimation(int status) {
    // When no row matches, index stays 0, so row 0's loop rule is used and the previously set
    // animation name is played again.
    int index = 0; 
    for (int i = 0; i < motion.length; i++)
    {
      if (motion[i][0] == status)
      {
        setAnnimationName(spineName[i]);
        index = i;
        break;
      }
    }
    if (motion[index][0] != motion[index][1])
    {
      isRepeat = false;
    }
    else
    {
      isRepeat = true;
    }
    setAnimation(getAnnimationName(), isRepeat);
  }
  
  public int getStatus()
  {
    return curStatus;
  }
  
  public final void initMotion(String[][] imotion)
  {
    int len = imotion.length;
    motion = new short[len][2];
    spineName = new String[len];
    for (int i = 0; i < len; i++)
    {
      // Each field is parsed as an int and narrowed to short; e.g. the row "3", "3", "idle" gives
      // status 3 a looping idle animation, while "3", "0", "idle" plays it once with 0 as its
      // follow-up.
      motion[i][0] = (short)Integer.parseInt(imotion[i][0]);
      motion[i][1] = (short)Integer.parseInt(imotion[i][1]);
      spineName[i] = imotion[i][2];
    }
  }
  
  public void setStatus(int status)
  {
    // Setting the current status again does nothing, so a running animation is not restarted.
    if (curStatus != status)
    {
      curStatus = status;
      index = 0;
      changeAnimation(curStatus);
      // One act with the stage delta is run at once so the new animation's pose is applied before
      // the next draw.
      act(GStage.getDelta());
    }
  }
  
  public void statusToAnimation()
  {
    int index = -1; 
    for (int i = 0; i < motion.length; i++)
    {
      if (motion[i][0] == curStatus)
      {
        index = i;
        break;
      }
    }
    if (motion[index][0] != motion[index][1])
    {
      // This goes through setStatus, so the follow-up row's animation starts and its own loop rule
      // applies.
      setStatus(motion[index][1]);
    }
  }

}
