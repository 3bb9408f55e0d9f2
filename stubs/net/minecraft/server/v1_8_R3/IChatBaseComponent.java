// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
// A chat text as JSON; ChatSerializer.a parses the game's lenient JSON with Gson, and bad JSON fails.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class IChatBaseComponent {
	private final JsonElement json;

	private IChatBaseComponent(JsonElement json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json.toString();
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(JsonParser.parseString(json));
		}
	}
}
