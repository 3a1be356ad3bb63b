/*
 * Runs config.start(context, 5) on whichever thread or executor receives this Runnable, using the
 * config and context it holds.
 */
package app.vpn2;

import android.content.Context;

public class StartupTask implements Runnable
{
	public final VpnConfig config;
	public final Context context;
	
	public StartupTask(VpnConfig config, Context context) 
	{
		this.config = config;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		config.start(context, 5);
	}
}
