/*
 * Keeps one registry of LoginProvider agents and sends lifecycle, login, share, invite and
 * user-info calls to the agent whose getType matches an int. On the first init it reads XML
 * entries through ModuleConfigReader and collects class names from them. It instantiates each
 * class, and an agent joins the agents list only when its own init callback runs. Many calls are
 * posted to the main thread, and provider results are copied into a HashMap for SocialSdkBridge.
 * Apart from the agents, it holds wxAppid with a queue of callbacks that wait for it until
 * setWxAppid drains them.
 */
package com.velsazo.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.core.analytics.AbstractAnalytics;
import app.core.analytics.AdView;
import app.core.analytics.HttpResponse;
import app.config.impl.ConfigManager;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ModuleConfigReader;
import app.cache.asset.loader.ThreadUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.social.SocialSdkBridge;
import com.share.LoginProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Used through getInstance, so every helper below looks agents up on the shared instance rather
 * than on this.
 */
public class SocialAgentManager 
{
			/**
			 * volatile lets registerWxConfigCallback, which reads the field without the lock, see
			 * a value written by setWxAppid on another thread.
			 */
			private volatile String wxAppid;
			/**
			 * Callbacks waiting for wxAppid. The list is null until the first
			 * registerWxConfigCallback creates it, and copy-on-write iteration works on a
			 * snapshot, so the dispatch loop may remove entries while it walks them.
			 */
			private CopyOnWriteArrayList<HttpResponse> wxConfigListeners;
			/**
			 * Under the class lock, hands the current wxAppid to each queued listener and then
			 * removes it, so each listener hears exactly one value. If nothing is queued, it only
			 * logs.
			 */
			private void dispatchWxAppid()
			{
				synchronized (SocialAgentManager.class) {
					if(wxConfigListeners!=null&&wxConfigListeners.size()!=0)
					{
						for (HttpResponse response : wxConfigListeners) {
							response.onWxConfig(wxAppid);
							wxConfigListeners.remove(response);
						}
					
					}else
					{
						// The value stays in wxAppid even when no one is listening, so later
						// registrations still receive it at once.
						Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 182));
					}
				}
			}
			/**
			 * The field must be written before dispatching because dispatchWxAppid reads it. A
			 * null or empty appid is still delivered to listeners that are already queued.
			 */
			public void setWxAppid(String appid)
			{
				wxAppid = appid;
				dispatchWxAppid();
			}
        private  static  SocialAgentManager instance = null;
      	/**
      	 * Filled only from agent init callbacks. Every lookup scans it in insertion order, so when
      	 * two agents report the same type, the first one added wins.
      	 */
      	private List < LoginProvider > agents = new ArrayList < LoginProvider > ();
    	/**
    	 * Set on the first init call and never reset, so agent loading happens at most once per
    	 * instance.
    	 */
    	private boolean initialized = false;
    	/**
    	 * Stays 0 until init sets it to 1 or to a value from the asset file. Before init,
    	 * getDefaultAgent looks for type 0.
    	 */
    	private int defaultType = 0;
    	
    	
    	/**
    	 * Static and shared by all instances. It is refilled by loadAgentConfig and then read by
    	 * init to choose the classes to load.
    	 */
    	private static final List<String> agentClassNames = new ArrayList<String>() {};
    	/**
    	 * Fetches a file name from ConfigManager and passes it to ModuleConfigReader, which
    	 * returns a list of strings. Each string is parsed as a full XML document, and the text of
    	 * the first element with one fixed tag is recorded as a class name. A null context returns
    	 * before anything is cleared.
    	 */
    	private void loadAgentConfig(Context context)
    	 {
    		  Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 218));
                   if(context==null) {return;}
                   
                   // Cleared first so that a second run does not append duplicate class names.
                   agentClassNames.clear();
              	  try {
              		
              		
              		String agentConfigFileName = ConfigManager.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 149));
                  	  Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 61)+agentConfigFileName);
                  	  
                  	  
    					// Each element of the list is a complete XML document held as a string,
    					// not a file path.
    					List<String> list = ModuleConfigReader.readAgents(context, agentConfigFileName);
    					Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 251)+list);
    					
    					
    					// A null or empty list leaves agentClassNames empty, so init then loads no
    					// agents at all.
    					if((list==null)||list.size()==0)
    					{
    						
    						return;
    					}
    					
    		            
    					 
    					            // The try surrounds the whole loop, so a parse error on one
    					            // entry skips all entries after it while keeping the names
    					            // already added.
    					            for (String config: list) {
    					            	
    								

    								            // getBytes() uses the platform default charset to
    								            // turn the text back into bytes for the parser.
    								            InputStream is = new ByteArrayInputStream(config.getBytes());
    									        
    									    
    									       DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    									       DocumentBuilder db = dbf.newDocumentBuilder();
    									       Document doc = db.parse(is);
    									       Element root = doc.getDocumentElement();
    									       
    									       
    									       if(root!=null)
    									       {
    									    	   Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 90));
    									    	   
    									    	   // Only item(0) is read. Further elements with the
    									    	   // same tag in the same document are ignored, and
    									    	   // item(0) is null when the tag is absent.
    									    	   Element classElement = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 64)).item(0);
    									    	  
    									    	   if(classElement!=null)
    									    	   {
    									    		   // The text content is stored untrimmed. Surrounding
    									    		   // whitespace makes loadClass fail later, and the
    									    		   // agent is then skipped without notice.
    									    		   agentClassNames.add(classElement.getTextContent());
    									    		   Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 217)+classElement.getTextContent());
    									    	   }
    									       }
    								
    					            }
    
    			
    		            
              	  }catch(final IOException ex) {
              		  // Parse and I/O failures are only printed. The finally block logs in every
              		  // case, including the early return for an empty list.
              		  ex.printStackTrace();
              	  }catch(final ParserConfigurationException ex) {
              		  ex.printStackTrace();
              	  }catch(final SAXException ex) {
              		  ex.printStackTrace();
              	  }finally{
              		  Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 20));
              	  }
    	 }
    	
    	/**
    	 * Resolves the name through this class's own loader and keeps only classes that implement
    	 * LoginProvider. It creates the agent with its no-argument constructor and calls
    	 * agent.init. The agent is added to agents only when the provider runs the Runnable, so a
    	 * provider that never calls back is never registered. A null name returns early, and any
    	 * exception skips the class.
    	 */
    	private void loadAgentClass(String className)
    	{
    		
    		
    		Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 184)+className);
    		if(className==null) {return;}
    		
    		
    		
    		
    		
    		
    		final ClassLoader classLoader = getClass().getClassLoader();
    		try {
  				final Class<?> clazz = classLoader.loadClass(className);
  				
  				
  			
  	    		// Classes that load but do not implement LoginProvider are dropped without
  	    		// logging.
  	    		if(LoginProvider.class.isAssignableFrom(clazz))
  	    		{
  	    				// newInstance needs an accessible no-argument constructor. If it is
  	    				// missing, the exception is caught below and the class is skipped.
  	    				final LoginProvider  agent = (LoginProvider) clazz.newInstance();
  	    				
  	    		        
  	    				Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 88));
  	    				
  	    				agent.init(SdkLifecycleProxy.getInstance().getContext(), new Runnable() {
  							
  	    					
  							@Override
  							public void run() {
  								Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 253)+className);
  								// Runs on whatever thread the provider chooses for its init
  								// callback, so the agent may appear in agents after init has
  								// returned.
  								agents.add(agent);
  							}
  						});
  				}
  			} catch (Exception e) {
  				// classes that cannot be loaded are skipped
  			}
    		
    	}
        public static SocialAgentManager getInstance()
        {
                if (instance == null) {
                        instance = new SocialAgentManager();
                }

                return instance;
        }

                /**
                 * This and the lifecycle methods that follow forward the callback to every
                 * registered agent in list order. With no agents, they do nothing.
                 */
                public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                   
                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onActivityResult(activity, requestCode, resultCode, intent);
                        }
                }
                
                
    			public void activityOnNewIntent(Activity activity, Intent intent)
    			{
    				
    				for (LoginProvider loginProvider: agents) {
                        loginProvider.onNewIntent(activity, intent);
                }
    			}
                
		       
		       
		        public void activityOnStop(Activity activity) {
		            	
		            for (LoginProvider loginProvider: agents) {
		                    loginProvider.onStop(activity);
		            }
		    	}

		    	public void activityOnStart(Activity activity) {
		            	
		            for (LoginProvider loginProvider: agents) {
		                    loginProvider.onStart(activity);
		            }
		    	}

                public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
                    	
                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onConfigurationChanged(activity, newConfig);
                        }
                }

                /**
                 * init runs before the fan-out, so agents whose init callback has already fired
                 * receive onCreate. An agent whose callback comes later misses this call.
                 */
                public void activityOnCreate(Activity activity) {
                        init();

                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onCreate(activity);
                        }
                }

                public void activityOnDestroy(Activity activity) {
                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onDestroy(activity);
                        }
                }

                public void activityOnPause(Activity activity) {
                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onPause(activity);
                        }
                }

                public void activityOnRestart(Activity activity) {
                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onRestart(activity);
                        }
                }

                public void activityOnResume(Activity activity) {
                       
                       
                        for (LoginProvider loginProvider: agents) {
                        	
                                loginProvider.onResume(activity);
                                
                        }
                }

                public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
                        for (LoginProvider loginProvider: agents) {
                                loginProvider.onSaveInstanceState(activity, outState);
                        }
                }

                /**
                 * Linear scan returning the first agent whose getType equals type, or null. Every
                 * type-based method below resolves its agent through this.
                 */
                public LoginProvider getAgent(int type) {
                        for (LoginProvider loginProvider: agents) {
                                if (loginProvider.getType() == type) {
                                        return loginProvider;
                                }
                        }

                        return null;
                }

                /**
                 * Matches on defaultType, which is 1 after init unless the asset file changed it.
                 */
                public LoginProvider getDefaultAgent() {
                        for (LoginProvider loginProvider: agents) {
                                if (loginProvider.getType() == defaultType) {
                                        return loginProvider;
                                }
                        }

                        return null;
                }

                /**
                 * Returns null when no agent has that type or its getLoginResult is null.
                 * Otherwise setResult fills a fresh map, so each call hands the caller a new
                 * HashMap.
                 */
                public HashMap < String, String > getLoginResult(int agent) {
                        LoginProvider provider = getInstance().getAgent(agent);
                        if (provider != null) {
                                AbstractAnalytics loginResult = provider.getLoginResult();
                                if (loginResult != null) {

                                        HashMap<String, String> result = new HashMap<String, String>();
                                        loginResult.setResult(result);
                                        return result;
                                }
                        }
                        return null;
                }

                /**
                 * Same pattern as getLoginResult, using the provider's getUserInfo object instead.
                 */
                public HashMap < String, String > getUserInfo(int agent) {
                        LoginProvider provider = getInstance().getAgent(agent);
                        if (provider != null) {
                                AbstractAnalytics userInfo = provider.getUserInfo();
                                if (userInfo != null) {

                                        HashMap<String, String> result = new HashMap<String, String>();
                                        userInfo.setResult(result);
                                        return result;
                                }
                        }
                        return null;
                }

                /**
                 * Locked on this and guarded by initialized, so concurrent first calls load agents
                 * once. The flag is set before loading, so a failed load is not retried.
                 */
                public void init() {
                        synchronized (this) {

                                if (initialized == true) {
                                        return;
                                }
                                initialized = true;
                                
                                loadAgentConfig(SdkLifecycleProxy.getInstance().getContext());
                                
                                for (String className: agentClassNames) {
                                	loadAgentClass(className);
                                }

                                // Set before the asset is read, so a missing or unparsable asset
                                // leaves the default type at 1.
                                defaultType = 1;
                                // the default agent type may be overridden by an XML file in the assets
                                try {
                                        // Any exception here is swallowed by the empty catch,
                                        // including a missing asset, a parse error, or a
                                        // typeElement whose text does not match.
                                        InputStream is = SdkLifecycleProxy.getInstance().getContext().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 51));
                                        
                                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                        DocumentBuilder db = dbf.newDocumentBuilder();
                                        Document doc = db.parse(is);
                                        Element root = doc.getDocumentElement();
                                        
                                        if (root != null) {
	                                       Element typeElement = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 35)).item(0);
	                                       
	                                       if(typeElement!=null)
	                                       {
	                                               String typeName = typeElement.getTextContent();
	                                               
	                                               // The element text is compared without regard to
	                                               // case against four fixed strings, mapping them to
	                                               // types 1 to 4. Text matching the second string
	                                               // gives defaultType 2, and text matching none leaves
	                                               // it at 1.
	                                               if (typeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
	                                                       defaultType = 1;
	                                               } else if (typeName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
	                                                       defaultType = 2;
	                                               } else if (typeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
	                                                       defaultType = 3;
	                                               } else if (typeName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
	                                                       defaultType = 4;
	                                               }
	                                       }
                                        }
                                        
                                        
                                } catch (Exception ex) {
                                }
                        }
                }

                /**
                 * Returns false when no agent of that type is registered; otherwise returns the
                 * provider's own isSupport answer.
                 */
                public boolean isSupportSocialAgent(int agent) {
                        LoginProvider provider = getInstance().getAgent(agent);
                        if (provider != null) {
                                return provider.isSupport();
                        } else {
                                return false;
                        }

                }
                
                /**
                 * Returns false when no agent of that type exists, which also covers an agent
                 * whose init callback has not run yet.
                 */
                public boolean isInited(int agent)
                {
                	 LoginProvider provider = getInstance().getAgent(agent);
                     if (provider != null) {
                             return provider.isInited();
                     } else {
                             return false;
                     }
                }

                /**
                 * Reports false for unknown types rather than throwing, so callers cannot tell a
                 * missing agent from one that is logged out.
                 */
                public boolean isLogined(int agent) {
                    LoginProvider provider = getInstance().getAgent(agent);
                    if (provider != null) {
                            return provider.isLogined();
                    } else {
                            return false;
                    }
                }

                /**
                 * The lookup runs inside the posted Runnable, so an agent registered after this
                 * call but before the post runs is still found. When none is found,
                 * result.onResult(null) is called, so result must not be null.
                 */
                public void login(int agent,
                        final AdView result) {
                        ThreadUtils.postToMainThread(new Runnable() {
                                public void run() {
                                        LoginProvider provider = getInstance().getAgent(agent);
                                        if (provider != null) {
                                                provider.login(result);
                                        } else {
                                                result.onResult(null);
                                        }
                                }
                        });
                }
                
                /**
                 * Runs on the caller's thread, not posted. When no agent matches, no callback
                 * fires at all. The provider's result is copied into a map and passed with its
                 * type to SocialSdkBridge.bttMCmbhoKDs.
                 */
                public void askPeopleForSomething(final int requestCode, final String[] permissions, final String mustPermission, final String title, final int agent) {
                    LoginProvider provider = getInstance().getAgent(agent);
                    if (provider != null) {
                            provider.askPeopleForSomething(requestCode,permissions, mustPermission, title,new AdView() {
    							
    							@Override
    							public void onResult(AbstractAnalytics agentResult) {
    								
    								HashMap<String,String> result = new HashMap<String,String>();
    								// agentResult is used without a null check here, so the
    								// provider must always report a non-null result.
    								agentResult.setResult(result);
    								SocialSdkBridge.bttMCmbhoKDs(agentResult.getType(), result);
    							}
    						}
                            
                            );
                    }
                }

                
                /**
                 * Posted to the main thread. Nothing happens for null params, a missing check key
                 * or an unknown agent. Integer.parseInt throws NumberFormatException if the value
                 * it reads is missing or not decimal; for example "2" selects agent type 2.
                 */
                public void invite(final HashMap<String,String> params)
        		{
        			ThreadUtils.postToMainThread(new Runnable() {
        				
        				
        				public void run() {
        					if (params != null) {
        						String type = params.get(HexDecryptUtils.decrypt(new byte[]{}, 12));
        						if (type != null) {
        							int agentType = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 105)));
        							LoginProvider provider = getInstance().getAgent(agentType);
        							if(provider!=null)
        							{
        								// The result callback is empty, so invite outcomes are not
        								// reported back to the caller.
        								provider.invite(params, new AdView() {
        									
        									@Override
        									public void onResult(AbstractAnalytics agentResult) {
        										
        										
        									}
        								});
        							}
        						}
						}
					}
				});
			}
			
			/**
			 * Runs synchronously and resolves the agent the same way as invite. It returns false
			 * when params is null, the check key is absent, or no agent matches.
			 */
			public Boolean inviteEnable(HashMap<String,String> params){
				if (params != null) {
					String type = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 81));
					if (type != null) {
						int agentType = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
						LoginProvider provider = getInstance().getAgent(agentType);
						if(provider!=null)
						{
							return provider.inviteEnable();
						}
						
					}
				}
				return false;
			}
			/**
			 * Posted to the main thread with the same parameter lookup as invite. A non-null share
			 * result only has its message logged, and nothing is passed on to SocialSdkBridge.
			 */
			public void share(final HashMap<String,String> params)
			{
				ThreadUtils.postToMainThread(new Runnable() {
					
					
					public void run() {
						if (params != null) {
							String type = params.get(HexDecryptUtils.decrypt(new byte[]{}, 24));
							if (type != null) {
								int agentType = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 180)));
								LoginProvider provider = getInstance().getAgent(agentType);
								if(provider!=null)
								{
									provider.share(params, new AdView() {
										
										@Override
										public void onResult(AbstractAnalytics agentResult) {
											
											if(agentResult!=null)
											{
												String message = agentResult.getMessage();
												Log.i(HexDecryptUtils.decrypt(new byte[]{}, 79), message);
											}
											
										}
									});
								}
							}
					}
				}
			});
			}
			
			/**
			 * Runs on the caller's thread and does nothing when no agent has that type.
			 */
			public void launchMiniProgram(final int agentType,final String userName,final String path)
			{
				
				LoginProvider provider = getInstance().getAgent(agentType);
					if(provider!=null)
					{
						provider.launchMiniProgram(userName, path);
					}
				
			}
			
			
			/**
			 * Acts only when pageType is 3; any other value does nothing. getPackageInfo throws
			 * when the named package is not installed, and that jumps to the fallback. The first
			 * intent uses a fixed prefix plus uniqueID, and the fallback uses another prefix plus
			 * webURL.
			 */
			public void launchPage(final int pageType,final String uniqueID, final String webURL)
			{
				if(pageType==3)
				{
					try {
						 PackageManager packageManager = SdkLifecycleProxy.getInstance().getContext().getPackageManager();
						 
						 // throws when the target app is not installed
						 packageManager.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 89), 0);
						 Context context = SdkLifecycleProxy.getInstance().getContext();
						 Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 144), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 41) + uniqueID));
						 context.startActivity(intent);
						 // Returning here keeps the fallback web intent from also starting after
						 // the first intent succeeds.
						 return;
					} catch (Exception e) {
						// fall back to the web page below
					}
					
					// Reached when getPackageInfo throws or when building or starting the first
					// intent throws.
					Context context = SdkLifecycleProxy.getInstance().getContext();
					Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 201), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 200) + webURL));
					context.startActivity(intent);
				}
				
			}
			

                /**
                 * Posted to the main thread; an unknown agent type is ignored without any
                 * callback.
                 */
                public void logout(final int agent) {
                        ThreadUtils.postToMainThread(new Runnable() {
                                public void run() {
                                        LoginProvider provider = getInstance().getAgent(agent);
                                        if (provider != null) {
                                                provider.logout();

                                        }
                                }
                        });

                }

                /**
                 * Posted to the main thread, like logout; there is no result callback either way.
                 */
                public void openApplication(final int agent) {
                       ThreadUtils.postToMainThread(new Runnable() {
                               public void run() {
                                       LoginProvider provider = getInstance().getAgent(agent);
                                       if (provider != null) {
                                               provider.openApplication();

                                       }
                               }
                       });
                }

                /**
                 * Creates the queue lazily and ignores null callbacks. If wxAppid is already
                 * non-empty, the callback runs at once and is never queued. For example,
                 * registering before setWxAppid("x") queues the callback, and the later dispatch
                 * delivers "x".
                 */
                public void registerWxConfigCallback(final HttpResponse result)
                {
                	 if(wxConfigListeners==null){
                		 wxConfigListeners = new CopyOnWriteArrayList<HttpResponse>();
                	 }
                		 
                	 
                	 if(result==null) return;
                		 
                		 
                	
                		 if(TextUtils.isEmpty(wxAppid)==false)
                		 {
                			 result.onWxConfig(wxAppid);
                			 return;
                		 }
                	
                	wxConfigListeners.add(result);
                }     

                
                /**
                 * Always uses the agent of type 1 whatever the arguments. If that agent is absent,
                 * result.onResult(null) is called on the main thread.
                 */
                public void openWxCustomer(final String wxID,final String customerUrl, final AdView result)
                {
                	 ThreadUtils.postToMainThread(new Runnable() {
                         public void run() {
                                 LoginProvider provider = getInstance().getAgent(1);
                                 if (provider != null) {
                                	 provider.openWxCustomer(wxID,customerUrl, result);
	                                 }
                                 else
                                 {
	                           		 result.onResult(null);
                                 }
                         }
                 	});
                }
                /**
                 * With the extra mode, the provider's result is copied into a map and passed to
                 * SocialSdkBridge.KMPI along with its type. No callback fires if the agent is
                 * missing.
                 */
                public void login(final int agent, final int mode) {
                    ThreadUtils.postToMainThread(new Runnable() {
                            public void run() {
                                    LoginProvider provider = getInstance().getAgent(agent);
                                    if (provider != null) {
                                            provider.login(mode, new AdView() {
                    					
                    					@Override
                    					public void onResult(AbstractAnalytics agentResult) {
                    						HashMap<String, String> result = new HashMap<String, String>();
                    						agentResult.setResult(result);
                    						SocialSdkBridge.KMPI(agentResult.getType(), result);
                    					}
                    				});
                                    }
                            }
                    });
            }
                /**
                 * Same result path as the mode overload, but it calls the provider's one-argument
                 * login.
                 */
                public void login(final int agent) {
                    ThreadUtils.postToMainThread(new Runnable() {
                            public void run() {
                                    LoginProvider provider = getInstance().getAgent(agent);
                                    if (provider != null) {
                                            provider.login(new AdView() {
                    					
                    					@Override
                    					public void onResult(AbstractAnalytics agentResult) {
                    						HashMap<String, String> result = new HashMap<String, String>();
                    						agentResult.setResult(result);
                    						SocialSdkBridge.KMPI(agentResult.getType(), result);
                    					}
                    				});
                                    }
                            }
                    });
            }

                /**
                 * Synchronous and a no-op when no agent has that type.
                 */
                public void setUserInfo(int agent, HashMap < String, String > infoMap) {
                        LoginProvider provider = getInstance().getAgent(agent);

                        if (provider != null) {
                                provider.setUserInfo(infoMap);
                        }
                }

                /**
                 * Posted to the main thread. A missing agent produces result.onResult(null), so
                 * result must be non-null.
                 */
                public void updateUserInfo(final int agent,final AdView result) {
                        ThreadUtils.postToMainThread(new Runnable() {
                                public void run() {
                                        LoginProvider provider = getInstance().getAgent(agent);
                                        if (provider != null) {
                                                provider.updateUserInfo(result);
                                        }
                                        else
                                        {
                                        		result.onResult(null);
                                        }
                                }
                        });
                }
                
                /**
                 * Type 0 uses the one-argument updateUserInfo and reports through
                 * SocialSdkBridge.cHickmnizgfrVmRf. Any other type is passed on to the provider
                 * and reported through SocialSdkBridge.HjFhhUt.
                 */
                public void updateUserInfo(final int agent,final int type) {
                    ThreadUtils.postToMainThread(new Runnable() {
                            public void run() {
                                    LoginProvider provider = getInstance().getAgent(agent);
                                    if (provider != null) {
                                            if (type == 0) {
                                                    provider.updateUserInfo(new AdView() {
                                                            @Override
                                                            public void onResult(AbstractAnalytics agentResult) {
                                                                    HashMap<String, String> result = new HashMap<String, String>();
                                                                    agentResult.setResult(result);
                                                                    SocialSdkBridge.cHickmnizgfrVmRf(agentResult.getType(), result);
                                                            }
                                                    });
                                            } else {
                                                    provider.updateUserInfo(new AdView() {
                                                            @Override
                                                            public void onResult(AbstractAnalytics agentResult) {
                                                                    HashMap<String, String> result = new HashMap<String, String>();
                                                                    agentResult.setResult(result);
                                                                    SocialSdkBridge.HjFhhUt(agentResult.getType(), result);
                                                            }
                                                    }, type);
                                            }
                                    }
                            }
                    });
            }
}
