// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
package org.bukkit;

/**
 * Only some of Bukkit's colours and formats exist here; BLACK, ITALIC and others are absent.
 */
public enum ChatColor {
	AQUA('b'), BLUE('9'), DARK_GRAY('8'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'),
	LIGHT_PURPLE('d'), RED('c'), WHITE('f'), YELLOW('e'), BOLD('l'), RESET('r');

	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
