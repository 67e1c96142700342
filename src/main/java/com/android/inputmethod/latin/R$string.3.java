/*
 * Maps each spoken_emoji_ name to a fixed int resource identifier, with no methods, shared state
 * or call order to respect. The 342 constants are listed in ascending text order of their names,
 * and their values run from 0x7f130a47 to 0x7f130b9c, one apart with no gaps or repeats. Each
 * value follows the Android resource ID layout: the top byte 0x7f is the package, the next byte
 * 0x13 is the resource type, and the low 16 bits are the entry index within that type.
 */
package com.android.inputmethod.latin;

/**
 * Declares no methods, only public static final int fields with constant initializers. Each field
 * is therefore a compile-time constant, and javac copies its number into any class that reads it.
 * If a value here changes without those readers being recompiled, they keep the old number and
 * would resolve a different entry.
 */
public final class R$string {
  /**
   * This is the first entry of the run: 0x7f130a47 splits into package 0x7f, type 0x13 and entry
   * 0x0a47 (2631 decimal). Each constant below adds one to the entry, so the constant N places
   * further down has entry 0x0a47 + N. For example, spoken_emoji_1F600 is 12 places down, giving
   * 0x0a47 + 12 = 0x0a53, which matches its value 0x7f130a53.
   */
  public static final int spoken_emoji_1F5DD = 0x7f130a47;
  public static final int spoken_emoji_1F5DE = 0x7f130a48;
  public static final int spoken_emoji_1F5E1 = 0x7f130a49;
  public static final int spoken_emoji_1F5E3 = 0x7f130a4a;
  public static final int spoken_emoji_1F5EF = 0x7f130a4b;
  public static final int spoken_emoji_1F5F3 = 0x7f130a4c;
  public static final int spoken_emoji_1F5FA = 0x7f130a4d;
  public static final int spoken_emoji_1F5FB = 0x7f130a4e;
  public static final int spoken_emoji_1F5FC = 0x7f130a4f;
  public static final int spoken_emoji_1F5FD = 0x7f130a50;
  public static final int spoken_emoji_1F5FE = 0x7f130a51;
  public static final int spoken_emoji_1F5FF = 0x7f130a52;
  public static final int spoken_emoji_1F600 = 0x7f130a53;
  public static final int spoken_emoji_1F601 = 0x7f130a54;
  public static final int spoken_emoji_1F602 = 0x7f130a55;
  public static final int spoken_emoji_1F603 = 0x7f130a56;
  public static final int spoken_emoji_1F604 = 0x7f130a57;
  public static final int spoken_emoji_1F605 = 0x7f130a58;
  public static final int spoken_emoji_1F606 = 0x7f130a59;
  public static final int spoken_emoji_1F607 = 0x7f130a5a;
  public static final int spoken_emoji_1F608 = 0x7f130a5b;
  public static final int spoken_emoji_1F609 = 0x7f130a5c;
  public static final int spoken_emoji_1F60A = 0x7f130a5d;
  public static final int spoken_emoji_1F60B = 0x7f130a5e;
  public static final int spoken_emoji_1F60C = 0x7f130a5f;
  public static final int spoken_emoji_1F60D = 0x7f130a60;
  public static final int spoken_emoji_1F60E = 0x7f130a61;
  public static final int spoken_emoji_1F60F = 0x7f130a62;
  public static final int spoken_emoji_1F610 = 0x7f130a63;
  public static final int spoken_emoji_1F611 = 0x7f130a64;
  public static final int spoken_emoji_1F612 = 0x7f130a65;
  public static final int spoken_emoji_1F613 = 0x7f130a66;
  public static final int spoken_emoji_1F614 = 0x7f130a67;
  public static final int spoken_emoji_1F615 = 0x7f130a68;
  public static final int spoken_emoji_1F616 = 0x7f130a69;
  public static final int spoken_emoji_1F617 = 0x7f130a6a;
  public static final int spoken_emoji_1F618 = 0x7f130a6b;
  public static final int spoken_emoji_1F619 = 0x7f130a6c;
  public static final int spoken_emoji_1F61A = 0x7f130a6d;
  public static final int spoken_emoji_1F61B = 0x7f130a6e;
  public static final int spoken_emoji_1F61C = 0x7f130a6f;
  public static final int spoken_emoji_1F61D = 0x7f130a70;
  public static final int spoken_emoji_1F61E = 0x7f130a71;
  public static final int spoken_emoji_1F61F = 0x7f130a72;
  public static final int spoken_emoji_1F620 = 0x7f130a73;
  public static final int spoken_emoji_1F621 = 0x7f130a74;
  public static final int spoken_emoji_1F622 = 0x7f130a75;
  public static final int spoken_emoji_1F623 = 0x7f130a76;
  public static final int spoken_emoji_1F624 = 0x7f130a77;
  public static final int spoken_emoji_1F625 = 0x7f130a78;
  public static final int spoken_emoji_1F626 = 0x7f130a79;
  public static final int spoken_emoji_1F627 = 0x7f130a7a;
  public static final int spoken_emoji_1F628 = 0x7f130a7b;
  public static final int spoken_emoji_1F629 = 0x7f130a7c;
  public static final int spoken_emoji_1F62A = 0x7f130a7d;
  public static final int spoken_emoji_1F62B = 0x7f130a7e;
  public static final int spoken_emoji_1F62C = 0x7f130a7f;
  public static final int spoken_emoji_1F62D = 0x7f130a80;
  public static final int spoken_emoji_1F62E = 0x7f130a81;
  public static final int spoken_emoji_1F62F = 0x7f130a82;
  public static final int spoken_emoji_1F630 = 0x7f130a83;
  public static final int spoken_emoji_1F631 = 0x7f130a84;
  public static final int spoken_emoji_1F632 = 0x7f130a85;
  public static final int spoken_emoji_1F633 = 0x7f130a86;
  public static final int spoken_emoji_1F634 = 0x7f130a87;
  public static final int spoken_emoji_1F635 = 0x7f130a88;
  public static final int spoken_emoji_1F636 = 0x7f130a89;
  public static final int spoken_emoji_1F637 = 0x7f130a8a;
  public static final int spoken_emoji_1F638 = 0x7f130a8b;
  public static final int spoken_emoji_1F639 = 0x7f130a8c;
  public static final int spoken_emoji_1F63A = 0x7f130a8d;
  public static final int spoken_emoji_1F63B = 0x7f130a8e;
  public static final int spoken_emoji_1F63C = 0x7f130a8f;
  public static final int spoken_emoji_1F63D = 0x7f130a90;
  public static final int spoken_emoji_1F63E = 0x7f130a91;
  public static final int spoken_emoji_1F63F = 0x7f130a92;
  public static final int spoken_emoji_1F640 = 0x7f130a93;
  public static final int spoken_emoji_1F641 = 0x7f130a94;
  public static final int spoken_emoji_1F642 = 0x7f130a95;
  public static final int spoken_emoji_1F643 = 0x7f130a96;
  public static final int spoken_emoji_1F644 = 0x7f130a97;
  public static final int spoken_emoji_1F645 = 0x7f130a98;
  public static final int spoken_emoji_1F646 = 0x7f130a99;
  public static final int spoken_emoji_1F647 = 0x7f130a9a;
  public static final int spoken_emoji_1F648 = 0x7f130a9b;
  public static final int spoken_emoji_1F649 = 0x7f130a9c;
  public static final int spoken_emoji_1F64A = 0x7f130a9d;
  public static final int spoken_emoji_1F64B = 0x7f130a9e;
  public static final int spoken_emoji_1F64C = 0x7f130a9f;
  public static final int spoken_emoji_1F64D = 0x7f130aa0;
  public static final int spoken_emoji_1F64E = 0x7f130aa1;
  public static final int spoken_emoji_1F64F = 0x7f130aa2;
  /**
   * The name suffix jumps from 1F64F to 1F680, yet the value only steps from 0x7f130aa2 to
   * 0x7f130aa3. The values are dense entry indices assigned in list order, not computed from the
   * names, so no arithmetic on a name yields its identifier; only a lookup of the field does.
   */
  public static final int spoken_emoji_1F680 = 0x7f130aa3;
  public static final int spoken_emoji_1F681 = 0x7f130aa4;
  public static final int spoken_emoji_1F682 = 0x7f130aa5;
  public static final int spoken_emoji_1F683 = 0x7f130aa6;
  public static final int spoken_emoji_1F684 = 0x7f130aa7;
  public static final int spoken_emoji_1F685 = 0x7f130aa8;
  public static final int spoken_emoji_1F686 = 0x7f130aa9;
  public static final int spoken_emoji_1F687 = 0x7f130aaa;
  public static final int spoken_emoji_1F688 = 0x7f130aab;
  public static final int spoken_emoji_1F689 = 0x7f130aac;
  public static final int spoken_emoji_1F68A = 0x7f130aad;
  public static final int spoken_emoji_1F68B = 0x7f130aae;
  public static final int spoken_emoji_1F68C = 0x7f130aaf;
  public static final int spoken_emoji_1F68D = 0x7f130ab0;
  public static final int spoken_emoji_1F68E = 0x7f130ab1;
  public static final int spoken_emoji_1F68F = 0x7f130ab2;
  public static final int spoken_emoji_1F690 = 0x7f130ab3;
  public static final int spoken_emoji_1F691 = 0x7f130ab4;
  public static final int spoken_emoji_1F692 = 0x7f130ab5;
  public static final int spoken_emoji_1F693 = 0x7f130ab6;
  public static final int spoken_emoji_1F694 = 0x7f130ab7;
  public static final int spoken_emoji_1F695 = 0x7f130ab8;
  public static final int spoken_emoji_1F696 = 0x7f130ab9;
  public static final int spoken_emoji_1F697 = 0x7f130aba;
  public static final int spoken_emoji_1F698 = 0x7f130abb;
  public static final int spoken_emoji_1F699 = 0x7f130abc;
  public static final int spoken_emoji_1F69A = 0x7f130abd;
  public static final int spoken_emoji_1F69B = 0x7f130abe;
  public static final int spoken_emoji_1F69C = 0x7f130abf;
  public static final int spoken_emoji_1F69D = 0x7f130ac0;
  public static final int spoken_emoji_1F69E = 0x7f130ac1;
  public static final int spoken_emoji_1F69F = 0x7f130ac2;
  public static final int spoken_emoji_1F6A0 = 0x7f130ac3;
  public static final int spoken_emoji_1F6A1 = 0x7f130ac4;
  public static final int spoken_emoji_1F6A2 = 0x7f130ac5;
  public static final int spoken_emoji_1F6A3 = 0x7f130ac6;
  public static final int spoken_emoji_1F6A4 = 0x7f130ac7;
  public static final int spoken_emoji_1F6A5 = 0x7f130ac8;
  public static final int spoken_emoji_1F6A6 = 0x7f130ac9;
  public static final int spoken_emoji_1F6A7 = 0x7f130aca;
  public static final int spoken_emoji_1F6A8 = 0x7f130acb;
  public static final int spoken_emoji_1F6A9 = 0x7f130acc;
  public static final int spoken_emoji_1F6AA = 0x7f130acd;
  public static final int spoken_emoji_1F6AB = 0x7f130ace;
  public static final int spoken_emoji_1F6AC = 0x7f130acf;
  public static final int spoken_emoji_1F6AD = 0x7f130ad0;
  public static final int spoken_emoji_1F6AE = 0x7f130ad1;
  public static final int spoken_emoji_1F6AF = 0x7f130ad2;
  public static final int spoken_emoji_1F6B0 = 0x7f130ad3;
  public static final int spoken_emoji_1F6B1 = 0x7f130ad4;
  public static final int spoken_emoji_1F6B2 = 0x7f130ad5;
  public static final int spoken_emoji_1F6B3 = 0x7f130ad6;
  public static final int spoken_emoji_1F6B4 = 0x7f130ad7;
  public static final int spoken_emoji_1F6B5 = 0x7f130ad8;
  public static final int spoken_emoji_1F6B6 = 0x7f130ad9;
  public static final int spoken_emoji_1F6B7 = 0x7f130ada;
  public static final int spoken_emoji_1F6B8 = 0x7f130adb;
  public static final int spoken_emoji_1F6B9 = 0x7f130adc;
  public static final int spoken_emoji_1F6BA = 0x7f130add;
  public static final int spoken_emoji_1F6BB = 0x7f130ade;
  public static final int spoken_emoji_1F6BC = 0x7f130adf;
  public static final int spoken_emoji_1F6BD = 0x7f130ae0;
  public static final int spoken_emoji_1F6BE = 0x7f130ae1;
  public static final int spoken_emoji_1F6BF = 0x7f130ae2;
  public static final int spoken_emoji_1F6C0 = 0x7f130ae3;
  public static final int spoken_emoji_1F6C1 = 0x7f130ae4;
  public static final int spoken_emoji_1F6C2 = 0x7f130ae5;
  public static final int spoken_emoji_1F6C3 = 0x7f130ae6;
  public static final int spoken_emoji_1F6C4 = 0x7f130ae7;
  public static final int spoken_emoji_1F6C5 = 0x7f130ae8;
  /**
   * This is a second case of a suffix gap (1F6C5 to 1F6CB) with an unbroken value sequence
   * (0x7f130ae8 to 0x7f130ae9). Inserting a name anywhere in this list would shift the entry index
   * of every constant after it by one.
   */
  public static final int spoken_emoji_1F6CB = 0x7f130ae9;
  public static final int spoken_emoji_1F6CC = 0x7f130aea;
  public static final int spoken_emoji_1F6CD = 0x7f130aeb;
  public static final int spoken_emoji_1F6CE = 0x7f130aec;
  public static final int spoken_emoji_1F6CF = 0x7f130aed;
  public static final int spoken_emoji_1F6D0 = 0x7f130aee;
  public static final int spoken_emoji_1F6E0 = 0x7f130aef;
  public static final int spoken_emoji_1F6E1 = 0x7f130af0;
  public static final int spoken_emoji_1F6E2 = 0x7f130af1;
  public static final int spoken_emoji_1F6E3 = 0x7f130af2;
  public static final int spoken_emoji_1F6E4 = 0x7f130af3;
  public static final int spoken_emoji_1F6E5 = 0x7f130af4;
  public static final int spoken_emoji_1F6E9 = 0x7f130af5;
  public static final int spoken_emoji_1F6EB = 0x7f130af6;
  public static final int spoken_emoji_1F6EC = 0x7f130af7;
  public static final int spoken_emoji_1F6F0 = 0x7f130af8;
  public static final int spoken_emoji_1F6F3 = 0x7f130af9;
  public static final int spoken_emoji_1F910 = 0x7f130afa;
  public static final int spoken_emoji_1F911 = 0x7f130afb;
  public static final int spoken_emoji_1F912 = 0x7f130afc;
  public static final int spoken_emoji_1F913 = 0x7f130afd;
  public static final int spoken_emoji_1F914 = 0x7f130afe;
  public static final int spoken_emoji_1F915 = 0x7f130aff;
  /**
   * The entry crosses from 0x0aff to 0x0b00 here, a carry into the upper byte of the 16-bit entry
   * field. The package and type bytes 0x7f13 stay the same, and they stay the same for every
   * constant in this class because the last entry, 0x0b9c, is far below the 0xffff limit of that
   * field.
   */
  public static final int spoken_emoji_1F916 = 0x7f130b00;
  public static final int spoken_emoji_1F917 = 0x7f130b01;
  public static final int spoken_emoji_1F918 = 0x7f130b02;
  public static final int spoken_emoji_1F980 = 0x7f130b03;
  public static final int spoken_emoji_1F981 = 0x7f130b04;
  public static final int spoken_emoji_1F982 = 0x7f130b05;
  public static final int spoken_emoji_1F983 = 0x7f130b06;
  public static final int spoken_emoji_1F984 = 0x7f130b07;
  public static final int spoken_emoji_1F9C0 = 0x7f130b08;
  /**
   * The order switches from five-character suffixes to four-character ones because the names sort
   * as text. "spoken_emoji_203C" comes after "spoken_emoji_1F9C0" since the character '2' sorts
   * after '1'. Each name's position, and so its value, follows this text order and not the length
   * of the suffix.
   */
  public static final int spoken_emoji_203C = 0x7f130b09;
  public static final int spoken_emoji_2049 = 0x7f130b0a;
  public static final int spoken_emoji_2122 = 0x7f130b0b;
  public static final int spoken_emoji_2139 = 0x7f130b0c;
  public static final int spoken_emoji_2194 = 0x7f130b0d;
  public static final int spoken_emoji_2195 = 0x7f130b0e;
  public static final int spoken_emoji_2196 = 0x7f130b0f;
  public static final int spoken_emoji_2197 = 0x7f130b10;
  public static final int spoken_emoji_2198 = 0x7f130b11;
  public static final int spoken_emoji_2199 = 0x7f130b12;
  public static final int spoken_emoji_21A9 = 0x7f130b13;
  public static final int spoken_emoji_21AA = 0x7f130b14;
  public static final int spoken_emoji_231A = 0x7f130b15;
  public static final int spoken_emoji_231B = 0x7f130b16;
  public static final int spoken_emoji_2328 = 0x7f130b17;
  public static final int spoken_emoji_23CF = 0x7f130b18;
  public static final int spoken_emoji_23E9 = 0x7f130b19;
  public static final int spoken_emoji_23EA = 0x7f130b1a;
  public static final int spoken_emoji_23EB = 0x7f130b1b;
  public static final int spoken_emoji_23EC = 0x7f130b1c;
  public static final int spoken_emoji_23ED = 0x7f130b1d;
  public static final int spoken_emoji_23EE = 0x7f130b1e;
  public static final int spoken_emoji_23EF = 0x7f130b1f;
  public static final int spoken_emoji_23F0 = 0x7f130b20;
  public static final int spoken_emoji_23F1 = 0x7f130b21;
  public static final int spoken_emoji_23F2 = 0x7f130b22;
  public static final int spoken_emoji_23F3 = 0x7f130b23;
  public static final int spoken_emoji_23F8 = 0x7f130b24;
  public static final int spoken_emoji_23F9 = 0x7f130b25;
  public static final int spoken_emoji_23FA = 0x7f130b26;
  /**
   * Text order holds within the four-character names too: "23FA" is followed by "24C2" because '4'
   * sorts after '3' at the third character. The value continues one step on, from 0x7f130b26 to
   * 0x7f130b27.
   */
  public static final int spoken_emoji_24C2 = 0x7f130b27;
  public static final int spoken_emoji_25AA = 0x7f130b28;
  public static final int spoken_emoji_25AB = 0x7f130b29;
  public static final int spoken_emoji_25B6 = 0x7f130b2a;
  public static final int spoken_emoji_25C0 = 0x7f130b2b;
  public static final int spoken_emoji_25FB = 0x7f130b2c;
  public static final int spoken_emoji_25FC = 0x7f130b2d;
  public static final int spoken_emoji_25FD = 0x7f130b2e;
  public static final int spoken_emoji_25FE = 0x7f130b2f;
  public static final int spoken_emoji_2600 = 0x7f130b30;
  public static final int spoken_emoji_2601 = 0x7f130b31;
  public static final int spoken_emoji_2602 = 0x7f130b32;
  public static final int spoken_emoji_2603 = 0x7f130b33;
  public static final int spoken_emoji_2604 = 0x7f130b34;
  public static final int spoken_emoji_260E = 0x7f130b35;
  public static final int spoken_emoji_2611 = 0x7f130b36;
  public static final int spoken_emoji_2614 = 0x7f130b37;
  public static final int spoken_emoji_2615 = 0x7f130b38;
  public static final int spoken_emoji_2618 = 0x7f130b39;
  public static final int spoken_emoji_261D = 0x7f130b3a;
  public static final int spoken_emoji_2620 = 0x7f130b3b;
  public static final int spoken_emoji_2622 = 0x7f130b3c;
  public static final int spoken_emoji_2623 = 0x7f130b3d;
  public static final int spoken_emoji_2626 = 0x7f130b3e;
  public static final int spoken_emoji_262A = 0x7f130b3f;
  public static final int spoken_emoji_262E = 0x7f130b40;
  public static final int spoken_emoji_262F = 0x7f130b41;
  public static final int spoken_emoji_2638 = 0x7f130b42;
  public static final int spoken_emoji_2639 = 0x7f130b43;
  public static final int spoken_emoji_263A = 0x7f130b44;
  /**
   * These twelve consecutive names, 2648 through 2653, take twelve consecutive values from
   * 0x7f130b45 to 0x7f130b50. As a check, 0xb50 - 0xb45 = 11, which is one less than the count, as
   * a gap-free run requires.
   */
  public static final int spoken_emoji_2648 = 0x7f130b45;
  public static final int spoken_emoji_2649 = 0x7f130b46;
  public static final int spoken_emoji_264A = 0x7f130b47;
  public static final int spoken_emoji_264B = 0x7f130b48;
  public static final int spoken_emoji_264C = 0x7f130b49;
  public static final int spoken_emoji_264D = 0x7f130b4a;
  public static final int spoken_emoji_264E = 0x7f130b4b;
  public static final int spoken_emoji_264F = 0x7f130b4c;
  public static final int spoken_emoji_2650 = 0x7f130b4d;
  public static final int spoken_emoji_2651 = 0x7f130b4e;
  public static final int spoken_emoji_2652 = 0x7f130b4f;
  public static final int spoken_emoji_2653 = 0x7f130b50;
  /**
   * Even where suffixes skip several values (2660, 2663, 2665, 2666), the identifiers stay
   * contiguous, from 0x7f130b51 to 0x7f130b54. Code that relies on these being adjacent integers
   * would hold here only because of list order.
   */
  public static final int spoken_emoji_2660 = 0x7f130b51;
  public static final int spoken_emoji_2663 = 0x7f130b52;
  public static final int spoken_emoji_2665 = 0x7f130b53;
  public static final int spoken_emoji_2666 = 0x7f130b54;
  public static final int spoken_emoji_2668 = 0x7f130b55;
  public static final int spoken_emoji_267B = 0x7f130b56;
  public static final int spoken_emoji_267F = 0x7f130b57;
  public static final int spoken_emoji_2692 = 0x7f130b58;
  public static final int spoken_emoji_2693 = 0x7f130b59;
  public static final int spoken_emoji_2694 = 0x7f130b5a;
  public static final int spoken_emoji_2696 = 0x7f130b5b;
  public static final int spoken_emoji_2697 = 0x7f130b5c;
  public static final int spoken_emoji_2699 = 0x7f130b5d;
  public static final int spoken_emoji_269B = 0x7f130b5e;
  public static final int spoken_emoji_269C = 0x7f130b5f;
  public static final int spoken_emoji_26A0 = 0x7f130b60;
  public static final int spoken_emoji_26A1 = 0x7f130b61;
  public static final int spoken_emoji_26AA = 0x7f130b62;
  public static final int spoken_emoji_26AB = 0x7f130b63;
  public static final int spoken_emoji_26B0 = 0x7f130b64;
  public static final int spoken_emoji_26B1 = 0x7f130b65;
  public static final int spoken_emoji_26BD = 0x7f130b66;
  public static final int spoken_emoji_26BE = 0x7f130b67;
  public static final int spoken_emoji_26C4 = 0x7f130b68;
  public static final int spoken_emoji_26C5 = 0x7f130b69;
  public static final int spoken_emoji_26C8 = 0x7f130b6a;
  public static final int spoken_emoji_26CE = 0x7f130b6b;
  public static final int spoken_emoji_26CF = 0x7f130b6c;
  public static final int spoken_emoji_26D1 = 0x7f130b6d;
  public static final int spoken_emoji_26D3 = 0x7f130b6e;
  public static final int spoken_emoji_26D4 = 0x7f130b6f;
  public static final int spoken_emoji_26E9 = 0x7f130b70;
  public static final int spoken_emoji_26EA = 0x7f130b71;
  public static final int spoken_emoji_26F0 = 0x7f130b72;
  public static final int spoken_emoji_26F1 = 0x7f130b73;
  public static final int spoken_emoji_26F2 = 0x7f130b74;
  public static final int spoken_emoji_26F3 = 0x7f130b75;
  public static final int spoken_emoji_26F4 = 0x7f130b76;
  public static final int spoken_emoji_26F5 = 0x7f130b77;
  public static final int spoken_emoji_26F7 = 0x7f130b78;
  public static final int spoken_emoji_26F8 = 0x7f130b79;
  public static final int spoken_emoji_26F9 = 0x7f130b7a;
  public static final int spoken_emoji_26FA = 0x7f130b7b;
  public static final int spoken_emoji_26FD = 0x7f130b7c;
  public static final int spoken_emoji_2702 = 0x7f130b7d;
  public static final int spoken_emoji_2705 = 0x7f130b7e;
  public static final int spoken_emoji_2708 = 0x7f130b7f;
  public static final int spoken_emoji_2709 = 0x7f130b80;
  public static final int spoken_emoji_270A = 0x7f130b81;
  public static final int spoken_emoji_270B = 0x7f130b82;
  public static final int spoken_emoji_270C = 0x7f130b83;
  public static final int spoken_emoji_270D = 0x7f130b84;
  public static final int spoken_emoji_270F = 0x7f130b85;
  public static final int spoken_emoji_2712 = 0x7f130b86;
  public static final int spoken_emoji_2714 = 0x7f130b87;
  public static final int spoken_emoji_2716 = 0x7f130b88;
  public static final int spoken_emoji_271D = 0x7f130b89;
  public static final int spoken_emoji_2721 = 0x7f130b8a;
  public static final int spoken_emoji_2728 = 0x7f130b8b;
  public static final int spoken_emoji_2733 = 0x7f130b8c;
  public static final int spoken_emoji_2734 = 0x7f130b8d;
  public static final int spoken_emoji_2744 = 0x7f130b8e;
  public static final int spoken_emoji_2747 = 0x7f130b8f;
  public static final int spoken_emoji_274C = 0x7f130b90;
  public static final int spoken_emoji_274E = 0x7f130b91;
  public static final int spoken_emoji_2753 = 0x7f130b92;
  public static final int spoken_emoji_2754 = 0x7f130b93;
  public static final int spoken_emoji_2755 = 0x7f130b94;
  public static final int spoken_emoji_2757 = 0x7f130b95;
  public static final int spoken_emoji_2763 = 0x7f130b96;
  public static final int spoken_emoji_2764 = 0x7f130b97;
  public static final int spoken_emoji_2795 = 0x7f130b98;
  public static final int spoken_emoji_2796 = 0x7f130b99;
  public static final int spoken_emoji_2797 = 0x7f130b9a;
  public static final int spoken_emoji_27A1 = 0x7f130b9b;
  /**
   * This is the last constant: entry 0x0b9c is 2972, which equals 0x0a47 (2631) plus 341. That
   * confirms the 342 fields form one unbroken ascending run. Any two of them can be compared by
   * their values to recover their relative order in this list.
   */
  public static final int spoken_emoji_27B0 = 0x7f130b9c;
}
