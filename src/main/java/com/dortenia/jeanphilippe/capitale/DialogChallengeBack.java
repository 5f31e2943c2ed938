package com.dortenia.jeanphilippe.capitale;

/**
 * Asked on back during a challenge: yes goes back to the menu, no lets the challenge go on.
 */
public class DialogChallengeBack extends Dialog3 {
}
