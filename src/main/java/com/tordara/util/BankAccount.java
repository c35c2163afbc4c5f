package com.tordara.util;

import com.tordara.forms.Main;

import java.util.ResourceBundle;

/**
 * Class with bank account and payment symbols
 */
public class BankAccount {

  ///////////////////// Resource management /////////////////////
  private static ResourceBundle res = Main.getResource();

  /** Account number for display */
  public String account;
  /** Bank number */
  public String bank;
  public String vs;
  public String ks;
  public String ss;

  /**
   * Every field is trimmed. The bank code is zero-padded to at least four characters after
   * trimming, so "800" and " 800" both become "0800".
   */
  public BankAccount(String account, String bank, String vs, String ks, String ss) {
    this.account = (account != null ? account.trim() : account);
    if (bank != null) {
      bank = bank.trim();
      while (bank.length() < 4) {
        bank = "0" + bank;
      }
    }
    this.bank = (bank != null ? bank.trim() : bank);
    this.vs = (vs != null ? vs.trim() : vs);
    this.ks = (ks != null ? ks.trim() : ks);
    this.ss = (ss != null ? ss.trim() : ss);
  }

  /** {@inheritDoc} */
  @Override
  public boolean equals(Object o) {
    BankAccount ba = (BankAccount)o;

    // A field that is null on either side acts as a wildcard. So an account with only number and
    // bank equals any account with the same number and bank, whatever its symbols.
    if (ba.account != null && account != null && !ba.account.equals(account)) {
      return false;
    }
    if (ba.bank != null && bank != null && !ba.bank.equals(bank)) {
      return false;
    }

    if (ba.vs != null && vs != null && !ba.vs.equals(vs)) {
      return false;
    }
    if (ba.ks != null && ks != null && !ba.ks.equals(ks)) {
      return false;
    }
    if (ba.ss != null && ss != null && !ba.ss.equals(ss)) {
      return false;
    }

    return true;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    FStringBuilder sb = new FStringBuilder();
    // Output shape is account/bank followed by the labels from keys s2068, s2067 and s2066, each
    // directly followed by vs, ks and ss.
    sb.append(account).append("/").append(bank).
       append(" ").append(res.getString("s2068")).append(vs).append(" ");
    sb.append(res.getString("s2067")).append(ks).append(" ").append(res.getString("s2066")).append(ss);
    return sb.toString();
  }
}
