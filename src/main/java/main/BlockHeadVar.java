/*
 * Shared static state that BlockHeadCommands and BlockHeadListener reach by extending this class.
 * Per-player data sits in fixed arrays of 1000, indexed by the player's position in Players, and
 * each handler sets the single shared index before using them.
 */
package main;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.entity.Player;

public class BlockHeadVar{
	
	/**
	 * Parallel with playerProtection: the protection at position i applies to the name at position
	 * i.
	 */
	public static ArrayList<String> playersToBan = new ArrayList<String>(1000);
	public static ArrayList<String> playerProtection = new ArrayList<String>(1000);
	public static int[] TheItemId = new int[1000];
	public static String[] TheItemName = new String[1000];
	public static ArrayList<String> Players = new ArrayList<String>(1000);
	public static Player[] reloadplayers;
	public static int index;
	public static File thefile;
	public static PrintWriter Ofile;
	public static Scanner Ifile;
	public static boolean[] Virtual = new boolean[1000];

}
