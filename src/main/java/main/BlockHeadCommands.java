/*
 * Handles two commands that share the static state of BlockHeadVar. /ashead first takes back a
 * helmet recorded by an earlier /ashead, then tries args[0] as a numeric id, then as a material
 * name, and with no argument wears the item in hand. /blockhead edits and shows the forbidden list
 * through the subcommands forbid, allow and show, and also answers version and help. playersToBan
 * and playerProtection are parallel lists, and index selects the sender's slot in TheItemId,
 * TheItemName and Virtual.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockHeadCommands extends BlockHeadVar implements CommandExecutor{
	private final BlockHead plugin;
	
	public BlockHeadCommands(BlockHead plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		
		Player p = sender.getServer().getPlayer(sender.getName());
		// index is this player's position in Players, and it selects their slot in TheItemId,
		// TheItemName and Virtual.
		index = Players.indexOf(sender.getName());
		int i = 0;
		// Before either command is looked at, the sender is refused when any entry with their
		// name, compared ignoring case, has protection everything.
		for(i = 0; i != BlockHeadVar.playersToBan.size(); i++){
			if(((sender.getName().equalsIgnoreCase(playersToBan.get(i))) && (playerProtection.get(i).equalsIgnoreCase("everything")))){
    			sender.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
				return true;
			}
		}
		if (command.getName().equalsIgnoreCase("ashead")){
			
    		// Without BlockHead.* the command stops here, whatever other BlockHead permissions the
    		// sender has.
    		if(!sender.hasPermission("BlockHead.*")){
    			p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
    			return true;
    		}
    		
    		if(p.getInventory().getHelmet() != null){
    			
		    	// The worn helmet is copied so the copy can be swapped for air when it is the item
		    	// recorded for this player, instead of being given back.
		    	ItemStack helmet = new ItemStack(p.getInventory().getHelmet());
		    	
		    	// A helmet matching the id recorded by an earlier /ashead was created, not taken
		    	// from the inventory, so it becomes air and nothing is returned; the record is
		    	// reset to 0.
		    	if(helmet.getTypeId() == TheItemId[index]){helmet = new ItemStack(Material.AIR);TheItemId[index] = 0;}
		    	// The same check by material name covers helmets put on with a name, resetting
		    	// that record to an empty string.
		    	if(helmet.getType().toString().equals(TheItemName[index])){helmet = new ItemStack(Material.AIR);TheItemName[index] = "";}
		    	// The helmet slot is emptied before addItem, so the item is never both worn and
		    	// carried. What doesn't fit in the inventory is dropped.
		    	p.getInventory().setHelmet(new ItemStack(Material.AIR));
		    	
		    	for(ItemStack left : p.getInventory().addItem(helmet).values())p.getWorld().dropItem(p.getLocation(), left);
    		}
    		
    		try {
    		
    			// A missing argument or non-numeric text throws here and jumps to the outer catch,
    			// which tries the argument as a material name.
    			final int item = Integer.parseInt(args[0]);
    			
    			// Even with the permission, a sender listed with protection any is refused.
    			if(sender.hasPermission("BlockHead.any") || sender.hasPermission("BlockHead.*")){
    				for(i = 0; i != BlockHeadVar.playersToBan.size(); i++){
    					if(((sender.getName().equalsIgnoreCase(BlockHeadVar.playersToBan.get(i))) && (BlockHeadVar.playerProtection.get(i).equalsIgnoreCase("any")))){
    		    			p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
    						return true;
    					}
    				}
    			}else{p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");return true;}
    			// Only ids from 1 to 159 are looked up; 0, negatives and, for example, 160 get the
    			// invalid id message.
    			if(item > 0 && item <= 159){
    				
    				// The item is created rather than taken from the inventory, which is why
    				// Virtual is set below so the click and death handlers turn it into air
    				// instead of letting it be kept.
    				ItemStack hand = new ItemStack(Material.getMaterial(item));
    				hand.setAmount(1);
    				p.getInventory().setHelmet(hand);
    				
    				p.sendMessage(ChatColor.GREEN + "You put on " + ChatColor.GOLD + hand.getType());
    				// The id is read back from the helmet slot so the record matches what is
    				// actually worn.
    				TheItemId[index] = p.getInventory().getHelmet().getTypeId();
    				Virtual[index] = true;
    				return true;
    			}else {
    				p.sendMessage(ChatColor.RED + "Error: You've enterred an invalid item id!");
    				return true;
    			}
    			
            
    		}catch(Exception e1) {
    		
    			try {
    				// Reached for non-numeric text and for no argument at all; with no argument
    				// this line throws again and the hand branch below runs.
    				String itemName = args[0];
    				
    				if(sender.hasPermission("BlockHead.any") || sender.hasPermission("BlockHead.*")){
        				for(i = 0; i != BlockHeadVar.playersToBan.size(); i++){
        					if(((sender.getName().equalsIgnoreCase(BlockHeadVar.playersToBan.get(i))) && (BlockHeadVar.playerProtection.get(i).equalsIgnoreCase("any")))){
        		    			p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
        						return true;
        					}
        				}
        			}else{p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");return true;}
    				
    				ItemStack hand;
    				
    				// The name is upper-cased first, so stone is looked up as STONE; if building
    				// the stack from that lookup throws, the player is told the item is invalid.
    				try {hand = new ItemStack(Material.getMaterial(itemName.toUpperCase()));}
    				catch(Exception e2) {
    	    			p.sendMessage(ChatColor.RED + "Error: You've enterred an invalid item!");
    	    			return true;
    				}
    				hand.setAmount(1);
    				p.getInventory().setHelmet(hand);
    				
    				p.sendMessage(ChatColor.GREEN + "You put on " + ChatColor.GOLD + hand.getType());
    				// On this path only the name is recorded, so later checks match the helmet by
    				// type name rather than by id.
    				TheItemName[index] = p.getInventory().getHelmet().getType().toString();
    				Virtual[index] = true;
    				return true;
    				
    			}catch(Exception e2) {
    				
    				// Wears the item in hand: any amount other than 1 takes this branch, where one
    				// item goes on the head and the rest stays, for example a stack of 5 leaves 4.
    				if(p.getItemInHand().getAmount() != 1){
    					
    					// Protection hand blocks this form for a listed sender even when the
    					// permission is held.
    					if(sender.hasPermission("BlockHead.hand") || sender.hasPermission("BlockHead.*")){
    	    				for(i = 0; i != BlockHeadVar.playersToBan.size(); i++){
    	    					if(((sender.getName().equalsIgnoreCase(BlockHeadVar.playersToBan.get(i))) && (BlockHeadVar.playerProtection.get(i).equalsIgnoreCase("hand")))){
    	    		    			p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
    	    						return true;
    	    					}
    	    				}
    	    			}else{p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");return true;}
    					
    					ItemStack hand = new ItemStack(p.getItemInHand());
    	    			hand.setAmount(1);
    	    			// The whole stack is removed and re-added one smaller instead of changing
    	    			// the amount in place; the helmet is set first from a copy of one item.
    	    			ItemStack removeStack = new ItemStack(p.getItemInHand());
    	    			removeStack.setAmount(p.getItemInHand().getAmount());
    	    			// Virtual is not set on the hand paths, so the listener does not treat
    	    			// this item as created and leaves it alone.
    	    			p.getInventory().setHelmet(hand);
    	    			ItemStack newStack = new ItemStack(p.getItemInHand());
    	    			newStack.setAmount(p.getItemInHand().getAmount() - 1);
    	    			p.getInventory().removeItem(removeStack);
    	    			p.getInventory().addItem(newStack);
    	    			p.updateInventory();
    	    			return true;
    	    			
    				}else {
    					if(sender.hasPermission("BlockHead.hand") || sender.hasPermission("BlockHead.*")){
    	    				for(i = 0; i != BlockHeadVar.playersToBan.size(); i++){
    	    					if(((sender.getName().equalsIgnoreCase(BlockHeadVar.playersToBan.get(i))) && (BlockHeadVar.playerProtection.get(i).equalsIgnoreCase("hand")))){
    	    		    			p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
    	    						return true;
    	    					}
    	    				}
    	    			}else{p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");return true;}
    					
    					ItemStack hand = new ItemStack(p.getItemInHand());
        				hand.setAmount(p.getItemInHand().getAmount());
        				p.getInventory().setHelmet(hand);
        				// With exactly one item, the stack is placed on the head and then removed
        				// from the inventory, so the item exists only on the head.
        				p.getInventory().removeItem(hand);
        				
        				p.sendMessage(ChatColor.GREEN + "You put on " + ChatColor.GOLD + hand.getType());
        				return true;
    				}
    				
    			}
    			
    		}
    	}
		
		// Without BlockHead.cp the else branch below answers with the permission error.
		if (command.getName().equalsIgnoreCase("blockhead") && (sender.hasPermission("BlockHead.cp"))){
			
			try {
				
				// A missing subcommand makes args[0] throw, and the outer catch reports it as not
				// enough arguments.
				if (args[0].equalsIgnoreCase("forbid")){
					
					String playerToBan = "";
					String protection = "";
					String forbiddenUse = "";
					
					try{playerToBan = args[1];}
					catch(Exception e){
						sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
						sender.sendMessage(ChatColor.GREEN + "/bh forbid <player> <protection>");
						return true;
					}
					
					try{protection = args[2];}
					catch(Exception e){
						sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
						sender.sendMessage(ChatColor.GREEN + "/bh forbid <player> <protection>");
						return true;
					}
					// Only any, hand and everything are accepted, compared ignoring case; the text
					// shown to the sender is chosen from the protection.
					if(protection.equalsIgnoreCase("any")){forbiddenUse = " of using /ashead <item name|item id>";}
					else if(protection.equalsIgnoreCase("hand")){forbiddenUse = " of using /ashead";}
					else if(protection.equalsIgnoreCase("everything")){forbiddenUse = " of using BlockHead";}
					else {
						sender.sendMessage(ChatColor.RED + "Error: Protection not found. Protections:");
						sender.sendMessage(ChatColor.RED + "1. hand (/ashead)");
						sender.sendMessage(ChatColor.RED + "2. any (/ashead <item name|item id>)");
						sender.sendMessage(ChatColor.RED + "3. everything (Every command of BlockHead)");
						return true;
					}
					// Name and protection are appended together so the two lists stay parallel;
					// forbidding the same name again adds a second entry instead of replacing the
					// first.
					playersToBan.add(playerToBan);
					playerProtection.add(protection);
					sender.sendMessage(ChatColor.GREEN + "You succesfully forbidden " + ChatColor.YELLOW + playerToBan + ChatColor.GREEN + forbiddenUse);
					sender.sendMessage(ChatColor.BLUE + "Be careful: The player names are case sensitive (e.g. If the player name has a capital letter, you must write it with a capital letter!");
					return true;
					
				}
				
				else if(args[0].equalsIgnoreCase("allow")){
					
					String playerToRemoveBan = "";
					try{playerToRemoveBan = args[1];}
					catch(Exception e){
						sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
						sender.sendMessage(ChatColor.GREEN + "/bh allow <player>");
						return true;
					}
					// Lookup here is case-sensitive through contains and indexOf, unlike the
					// ignore-case checks at the top of onCommand, and only the first matching
					// entry is removed.
					if(playersToBan.contains(playerToRemoveBan)){
						// The position is taken before the name is removed so the protection at
						// that same position can be removed after it.
						final int index = playersToBan.indexOf(playerToRemoveBan);
						playersToBan.remove(playerToRemoveBan);
						// Called with an int, remove drops the element at that position, whereas
						// the call above with a String removes by value.
						playerProtection.remove(index);
						sender.sendMessage(ChatColor.GREEN + "You succesfully allowed " + ChatColor.YELLOW + playerToRemoveBan + ChatColor.GREEN + " to use BlockHead!");
						return true;
					}else {
						sender.sendMessage(ChatColor.RED + "Error: Coudn't find player " + ChatColor.YELLOW + playerToRemoveBan + ChatColor.RED + "!");
						sender.sendMessage(ChatColor.BLUE + "Be careful: The player names are case sensitive (e.g. If the player name has a capital letter, you must write it with a capital letter!");
						return true;
					}
					
				}
				
				else if(args[0].equalsIgnoreCase("show")){
					
					// z walks the lists from 0 while r is the 1-based number shown, so the first
					// entry prints as "1. name protection".
					int z = 0;
					int r = 1;
					if(playersToBan.isEmpty()){
						sender.sendMessage(ChatColor.RED + "There aren't any forbidden players!");
						return true;
					}
					while(z != playersToBan.size()){
						sender.sendMessage(r + ". " + playersToBan.get(z) + " " + playerProtection.get(z));
						z++;
						r++;
					}
					return true;
					
				}
				
				else if(args[0].equalsIgnoreCase("version")){
					
					sender.sendMessage(ChatColor.GREEN + "BlockHead v2.0");
					sender.sendMessage(ChatColor.BLUE + "by " + ChatColor.GOLD + "ExampleDev");
					return true;
					
				}
				
				else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")){
					
					sender.sendMessage(ChatColor.YELLOW + "-----  " + ChatColor.GREEN + "BlockHead Commands" + ChatColor.AQUA + " Page 1/1" + ChatColor.YELLOW + "  -----");
					sender.sendMessage(ChatColor.BLUE + "/blockhead alliases: /bh, /bhead, /blockh");
					sender.sendMessage(ChatColor.AQUA + "/blockhead forbid <player> <protection>: Forbids a player to use BlockHead");
					sender.sendMessage(ChatColor.AQUA + "/blockhead allow <player>: Allows a forbidden player to use BlockHead");
					sender.sendMessage(ChatColor.AQUA + "/blockhead show: Shows the forbidden players");
					sender.sendMessage(ChatColor.AQUA + "/blockhead help: Shows the help");
					sender.sendMessage(ChatColor.AQUA + "/blockhead version: Shows the current version of BlockHead");
					return true;
					
				}
				
				else {
					sender.sendMessage(ChatColor.RED + "Error: Invalid subtype. Type /bh help for help");
					return true;
				}
				
			}catch (Exception e){
				
				sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
				return true;
			}
			
		}else {
			sender.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
			return true;
		}
		
	}

}
