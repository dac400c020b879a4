/*
 * Carries out a player's chat-plugin commands and builds coloured readouts. Each command method
 * reads args[1] as the setting or action word and args[2] onward as values. It changes fields on
 * the shared ChatMe instance, usually calls saveConfig, and sends the sender a confirmation. The
 * editable settings are opmotd, motd, mutedText and extras (stored as "Extras"), plus a
 * muted-player string. renderHundredBar and renderNumber turn a number into text
 * that uses & colour codes, and repeat builds the bar segments.
 */
package me.me4502.ChatMe;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class taskResponder {
    /**
     * Plugin instance whose fields every command reads and writes; it is set once by the
     * constructor and is the only state the methods share.
     */
    ChatMe Plugin; 

    
    public taskResponder ( ChatMe plugin )
    {
        Plugin = plugin;
    }
    
    /**
     * Concatenates input repeat times, so repeat("|", 3) gives "|||"; zero or a negative count
     * gives "".
     */
    public String repeat(String input, int repeat) {
        String output = "";

        for (int i = 0; i < repeat; i++) {
            output += input;
        }

        return output;
    }
    
    /**
     * Calls loadConfig first, so the confirmation is sent only after that call returns.
     */
    public void reload(Player sen)
    {
        Plugin.loadConfig();
        sen.sendMessage("Reloaded Config");
    }
    
    /**
     * Assigns a built-in value to each listed setting field, then calls defaultConfig, confirms,
     * and finally calls loadConfig.
     */
    public void reset(Player sen)
    {
        Plugin.mutedText = " struggles to talk";
        Plugin.mutedPlayers = "";
        Plugin.motd = "Welcome to the server!";
        Plugin.extras = "";
        Plugin.opcol = "&9";
        Plugin.worldViewed = true;
        Plugin.healthBars = true;
        Plugin.opmotd = "Welcome to the server! You are an OP!";
        Plugin.nonopcol = "&7";
        Plugin.showHealth = true;
        Plugin.worldcol = "&2";
        Plugin.showOp = true;
        Plugin.defaultConfig();
        sen.sendMessage("Reset Config");
        Plugin.loadConfig();

    }
    
    /**
     * Needs at least three args: args[1] is the target player's name and args[2] onward are joined
     * with single spaces, so {"msg","Bob","hi","there"} gives "hi there".
     */
    public void msg(Player sen, String[] args)
    {
        String player = args[1];
        // getPlayer looks the name up among online players.
        Player p = Plugin.getServer().getPlayer(player);
        if (p == null)
        {
            sen.sendMessage("Player not online: " + player);
            return;
        }
        String Message = args[2];
        for (int i = 3; i < args.length; i++){
            Message = Message + " " + args[i];
        }
        // Swaps & plus one hex digit for the section sign and that digit, so "&cHi" becomes
        // "§cHi"; letters past f, such as &k, are left unchanged.
        Message = Message.replaceAll("(&([a-f0-9A-F]))", "\u00a7$2");
        // The same line goes to the recipient and back to the sender, so both see the exchange.
        p.sendMessage("\u00a77[private]"+sen.getDisplayName()+": "+Message);
        sen.sendMessage("\u00a77[private]"+sen.getDisplayName()+": "+Message);
    }
    
    /**
     * Picks a branch by substring match on args[1], tested in the order add, list, empty, un; the
     * add branch is taken only when args[2] names an online player.
     */
    public void mute(Player sen, String[] args)
    {
        if (args[1].contains(("add")) && (Plugin.getServer().getPlayer(args[2]) != null))
            {
                sen.sendMessage("Attempting to Mute " + args[2]);
                String player = args[2];
                Player p = Plugin.getServer().getPlayer(player);

                // The stored string holds ':'-separated names; the new name is checked against
                // each whole name.
                String players = Plugin.mutedPlayers;

                if (!Arrays.asList(players.split("\\:")).contains(p.getDisplayName()))
                {
                    // New names are appended after a ':' separator, so muting Bob turns "a:b"
                    // into "a:b:Bob", and an empty list into "Bob".
                    players += (players.isEmpty() ? "" : ":") + p.getDisplayName();
                    sen.sendMessage("Muted Player");
                }
                else
                {
                sen.sendMessage("Player already muted");
                }
                // The rebuilt string is stored and saved in both cases, even when the player was
                // already listed.
                Plugin.mutedPlayers = players;
                Plugin.saveConfig();
            }
            else if (args[1].contains(("list")))
            {
                sen.sendMessage("Muted Players : " + Plugin.mutedPlayers);
            }
            else if (args[1].contains(("empty")))
            {
                Plugin.mutedPlayers = "";
                Plugin.saveConfig();  
            }
            else if (args[1].contains(("un")))
            {
                String player = args[2];
                Player p = Plugin.getServer().getPlayer(player);
                // A player who is offline is unmuted by the name as typed.
                String name = (p == null) ? player : p.getDisplayName();
                
                sen.sendMessage("Attempting Unmute");
                // Tries ":Name" first so the separator is removed with the name; the bare-name
                // branch below covers a first entry with no leading ':'. Only whole names match.
                if (Plugin.mutedPlayers.matches(".*:" + Pattern.quote(name) + "(:.*)?"))
                {
                    Plugin.mutedPlayers = Plugin.mutedPlayers.replaceAll(":" + Pattern.quote(name) + "(?=:|$)", "");
                    Plugin.saveConfig();
                    sen.sendMessage("Unmuted: " + name);
                }
                else if (Plugin.mutedPlayers.matches(Pattern.quote(name) + "(:.*)?"))
                {
                    Plugin.mutedPlayers = Plugin.mutedPlayers.replaceFirst(Pattern.quote(name) + "(:|$)", "");
                    Plugin.saveConfig();
                    sen.sendMessage("Unmuted: " + name);
                }
                else
                {
                    sen.sendMessage("Failed to unmute " + name);
                }
            }

    }
    
   
    
    /**
     * args[2] onward are joined with spaces and replace the whole value. "opmotd" is tested before
     * "motd" because "opmotd" also contains "motd"; swapping the checks would send opmotd edits to
     * motd. An unmatched key changes and saves nothing.
     */
    public void set(Player sen, String[] args)
    {
        if (args[1].contains("opmotd"))
            {
                Plugin.opmotd = args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.opmotd += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed OP MOTD to: %s", Plugin.opmotd);
                sen.sendMessage(message);
                return;
            }
            if (args[1].contains("motd"))
            {
                Plugin.motd = args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.motd += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed MOTD to: %s", Plugin.motd);
                sen.sendMessage(message);
                return;
            }
            if (args[1].contains(("mutedtext")))
            {
                Plugin.mutedText = args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.mutedText += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed mutedText to: %s", Plugin.mutedText);
                sen.sendMessage(message);
                return;
            }
            if (args[1].contains(("extras")))
            {
                Plugin.extras = args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.extras += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed Extras to: %s", Plugin.extras);
                sen.sendMessage(message);
                return;

            }
    }
    
    /**
     * Appends rather than replaces. args[2] is added with no space before it and later words with
     * one, so motd "Hi" plus "there all" gives "Hithere all".
     */
    public void add(Player sen, String[] args)
    {
        if (args[1].contains("opmotd"))
            {
                Plugin.opmotd += args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.opmotd += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed OP MOTD to: %s", Plugin.opmotd);
                sen.sendMessage(message);
                return;
            }
            if (args[1].contains("motd"))
            {
                Plugin.motd += args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.motd += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed MOTD to: %s", Plugin.motd);
                sen.sendMessage(message);
                return;
            }
            if (args[1].contains(("mutedtext")))
            {
                Plugin.mutedText += args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.mutedText += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed mutedText to: %s", Plugin.mutedText);
                sen.sendMessage(message);
                return;
            }
            if (args[1].contains(("extras")))
            {
                Plugin.extras += args[2];
                for (int i = 3; i < args.length; i++){
                    Plugin.extras += " " + args[i];
                }
                Plugin.saveConfig();
                String message = String.format("Changed Extras to: %s", Plugin.extras);
                sen.sendMessage(message);
                return;
            }
    }
    
    /**
     * Sends the stored text back without saving. A non-op asking for opmotd fails the isOp test
     * and falls through to the motd branch, which also matches, so they get the regular motd.
     */
    public void show(Player sen, String[] args)
    {
        if (args[1].contains(("opmotd")) && (sen.isOp()))
            {
                sen.sendMessage(Plugin.opmotd);
            }
            else if (args[1].contains("motd"))
            {
                sen.sendMessage(Plugin.motd);
            }
            else if (args[1].contains("mutedtext"))
            {
                sen.sendMessage(Plugin.mutedText);
            }
            else if (args[1].contains("extras"))
            {
                sen.sendMessage(Plugin.extras);
            }
    }
    
    /**
     * Uses literal String.replace on every occurrence of args[2], with args[3] as the replacement,
     * so both must be single words; opmotd is again tested before motd.
     */
    public void replace(Player sen, String[] args)
    {
        if (args[1].contains(("opmotd")))
            {
                Plugin.opmotd = Plugin.opmotd.replace(args[2], args[3]);
                sen.sendMessage("Op Motd is now: " + Plugin.opmotd);
                Plugin.saveConfig();                
            }
            else if (args[1].contains(("motd")))
            {
                Plugin.motd = Plugin.motd.replace(args[2], args[3]);                
                sen.sendMessage("Motd is now: " + Plugin.motd);
                Plugin.saveConfig();                
            }
            else if (args[1].contains(("extras")))
            {
                Plugin.extras = Plugin.extras.replace(args[2], args[3]);                
                sen.sendMessage("Extras is now: " + Plugin.extras);
                Plugin.saveConfig();                
            }
            else if (args[1].contains(("mutedtext")))
            {
                Plugin.mutedText = Plugin.mutedText.replace(args[2], args[3]);                
                sen.sendMessage("Muted Text is now: " + Plugin.mutedText);
                Plugin.saveConfig();                
            }
    }
    
    /**
     * Builds a ten-icon bar in 10-point bands. The filled part takes the band colour, the empty
     * part &0, and it closes with "&7]&f". For example, 85 falls in 80–89 and gives "[&2", nine
     * icons, "&0", one icon, then "&7]&f".
     */
    public String renderHundredBar(int amount, String Icon)
    {
        String bar = null;
        // 100 and above draws a full bar in &1; 90–99 is full but in &2.
        if (amount >= 100)
        {
            bar = "[&1" + repeat(Icon,10) + "&7]&f" ;
        }
        else if ((amount >= 90) && (amount < 100))
        {

            bar = "[&2" + repeat(Icon,10) + "&7]&f" ;
        }
        else if ((amount >= 80) && (amount < 90))
        {

            bar = "[&2" + repeat(Icon,9) + "&0" + repeat(Icon,1) + "&7]&f" ;
        }
        else if ((amount >= 70) && (amount < 80))
        {

            bar = "[&2" + repeat(Icon,8) + "&0" + repeat(Icon,2) + "&7]&f" ;
        }
        else if ((amount >= 60) && (amount < 70))
        {

            // Below 70 the fill colour changes to &6, and below 40 it changes to &4.
            bar = "[&6" + repeat(Icon,7) + "&0" + repeat(Icon,3) + "&7]&f" ;
        }
        else if ((amount >= 50) && (amount < 60))
        {

            bar = "[&6" + repeat(Icon,6) + "&0" + repeat(Icon,4) + "&7]&f" ;
        }
        else if ((amount >= 40) && (amount < 50))
        {

            bar = "[&6" + repeat(Icon,5) + "&0" + repeat(Icon,5) + "&7]&f" ;
        }
        else if ((amount >= 30) && (amount < 40))
        {

            bar = "[&4" + repeat(Icon,4) + "&0" + repeat(Icon,6) + "&7]&f" ;
        }
        else if ((amount >= 20) && (amount < 30))
        {

            bar = "[&4" + repeat(Icon,3) + "&0" + repeat(Icon,7) + "&7]&f" ;
        }
        else if ((amount >= 10) && (amount < 20))
        {
            bar = "[&4" + repeat(Icon,2) + "&0" + repeat(Icon,8) + "&7]&f" ;
        }
        else 
        {
         // Anything under 10, including zero and negatives, still shows one filled icon.
         bar = "[&4" + repeat(Icon,1) + "&0" + repeat(Icon,9) + "&7]&f" ;
        }
    return bar;
    }
    

    /**
     * Wraps the number in colour brackets: &1 for 100 and above, &2 for 80–99, &6 for 41–79, and
     * &4 otherwise. Because the middle band uses a strict greater-than, 40 gives "[&440&7]&f".
     */
    public String renderNumber(int amount)
    {
        String text = null;
        if (amount >= 100)
        {
         text = String.format("[&1%d&7]&f", amount);
        }
        else if ((amount >= 80) && (amount < 100))
        {
         text = String.format("[&2%d&7]&f", amount);
        } 
        else if ((amount > 40) && (amount < 80))
        {
         text = String.format("[&6%d&7]&f", amount);
        } 
        else 
        {
         text = String.format("[&4%d&7]&f", amount);
        } 
        return text;
    }
    
}
