/*
 * Builds an activity's whole UI in code from a wizard configuration held by an AppWizardModel.
 * onCreate creates the model, picks a theme from the config's theme style, then calls setupUi.
 * setupUi makes a root LinearLayout and, by the config's layout mode, joins action bar tabs, a
 * list spinner or a title strip to a ViewPager or to a fragment container, in some modes wrapped
 * in a DrawerLayout whose side panel shows the last page. Every page becomes a PageFragment
 * through createPageFragment, and the pager adapter and all navigation listeners index the same
 * page list and share the activity's container ids and viewPager field. When a drawer toggle
 * exists, it receives configuration changes, menu selections and a state sync after creation.
 */
package com.bravirex.appwizard.runtime;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.ContainerRef;
import abcd.AppRuntime;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

@ClassMeta(clazz=4889396902212038425L,container=4889396902212038425L,user=true) public class AppWizardActivity extends FragmentActivity {
/**
 * Gates the entry-trace calls in this class's methods; failureTraceEnabled below gates the error
 * reports made before each exception is rethrown.
 */
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
/**
 * Id of the root layout returned by createContentLayout; Single mode and SpinnerNavigationListener
 * put page fragments straight into it.
 */
@FieldMeta(field=4440613061035158561L) private int singleContainerId;
/**
 * Set only by the two pager setup methods and cleared in setupUi, so it stays null in the Spinner,
 * Single and Drawer modes.
 */
@FieldMeta(field=1605170051601202373L) private ViewPager viewPager;
/**
 * Id of the DrawerLayout's main content frame; Drawer mode and DrawerNavigationListener place
 * fragments here.
 */
@FieldMeta(field=4835849651240155008L) private int contentId;
/**
 * Id of the drawer's side panel, into which setupDrawerLayout commits the last page's fragment.
 */
@FieldMeta(field=2041331091804216544L) private int drawerListId;
/**
 * The pager gets this id because the adapter's fragments are added to the view that has it.
 */
@FieldMeta(field=-2142756852662875449L) private int pagerId;
/**
 * Non-null only after setupDrawerLayout has run; the lifecycle and menu overrides skip it while it
 * is null.
 */
@FieldMeta(field=-3194336168128748356L) private ActionBarDrawerToggle drawerToggle;
/**
 * Made in onCreate before the theme is chosen; getWizard and getWizardConfig read it, so neither
 * works before onCreate.
 */
@FieldMeta(field=2121405043696021132L) private AppWizardModel wizard;
static{AppRuntime.registerClass(AppWizardActivity.class);}
@MethodMeta(method=-124412996008028912L) public AppWizardActivity(){
super();
if(traceEnabled)AppRuntime.traceEnter(-2678318645468510820L,null);
}

/**
 * Adds a ViewPager to the group, puts a PagerTitleStrip inside the pager as a decoration, then
 * attaches the page adapter. The strip's padding is 4dp above and below, converted to pixels: at
 * density 2.0 that is 8 pixels each side.
 */
@MethodMeta(method=135217460552704416L) private void setupPagerWithTitleStrip(ViewGroup group){
try{if(traceEnabled)AppRuntime.traceEnterArg(-7199730336797981575L,this,group);
viewPager=new ViewPager(this);
viewPager.setId(pagerId);
group.addView(viewPager);
PagerTitleStrip strip=new PagerTitleStrip(this);
strip.setPadding(0,(int)(this.getResources().getDisplayMetrics().density*4.0f),0,(int)(this.getResources().getDisplayMetrics().density*4.0f));
ViewPager.LayoutParams params=new ViewPager.LayoutParams();
params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
params.width=ViewGroup.LayoutParams.MATCH_PARENT;
// TOP gravity keeps the strip above the pages rather than letting it take the place of a page.
params.gravity=Gravity.TOP;
viewPager.addView(strip,params);
strip.setTextColor(0xFFFFFFFF);
strip.setBackgroundColor(0xFF33B5E5);
viewPager.setAdapter(new WizardPagerAdapter(this.getSupportFragmentManager()));
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,-7199730336797981575L,this,group);throw e;}}

/**
 * A color-typed attribute value becomes a ColorDrawable of that color; any other value is loaded
 * as a drawable resource by its resolved id. Passing true makes resolveAttribute follow
 * references, so value holds the final value, not a reference.
 */
@MethodMeta(method=3916506246259301795L) private Drawable resolveThemeDrawable(int attr){
try{if(traceEnabled)AppRuntime.traceEnterInt(3123731290581633536L,this,attr);
TypedValue value=new TypedValue();
this.getTheme().resolveAttribute(attr,value,true);
if(value.type>=TypedValue.TYPE_FIRST_COLOR_INT&&value.type<=TypedValue.TYPE_LAST_COLOR_INT)return new ColorDrawable(value.data);
return this.getResources().getDrawable(value.resourceId);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,3123731290581633536L,this,attr);throw e;}}

/**
 * Maps the config's theme style to a theme resource id through the holoThemeIndex map, so the
 * switch does not depend on the enum's ordinal order. A style missing from the map reads 0 there
 * and falls to default, getting the same value as case 5. Case 3 looks up its style by name in the
 * app's own R class, so it yields 0 when the app has no style of that name.
 */
@MethodMeta(method=3436022485134047196L) private int resolveThemeResource(){
try{if(traceEnabled)AppRuntime.traceEnter(1584847606066486241L,this);
switch(EnumIndexMaps.holoThemeIndex[getWizardConfig().getThemeStyle().ordinal()]){
case 1:
return 16973931;
case 2:
return 16973934;
case 3:
return this.resolveResourceId("style","Theme_Holo_Light_Holo_ActionBar");
case 4:
return 16974105;
case 5:
default:
return 16974120;
case 6:
return 16974123;
case 7:
return 16974143;}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,1584847606066486241L,this);throw e;}}

/**
 * Fills the group with a DrawerLayout that holds a FrameLayout (contentId) for the main content
 * and a LinearLayout panel (drawerListId) on the start edge. It then makes the action bar toggle,
 * opens the drawer and commits the last page into the panel. The DrawerLayout is returned so that
 * callers adding a pager add it to the drawer rather than to the original group.
 */
@MethodMeta(method=382958970435673868L) private ViewGroup setupDrawerLayout(ViewGroup group){
try{if(traceEnabled)AppRuntime.traceEnterArg(-3486509791395187989L,this,group);
DrawerLayout drawer=null;
// The home button becomes the drawer toggle; the modes without a drawer turn both settings off in
// setupUi.
this.getActionBar().setDisplayHomeAsUpEnabled(true);
this.getActionBar().setHomeButtonEnabled(true);
drawer=new DrawerLayout(this);
group.addView(drawer,new ViewGroup.LayoutParams(-1,-1));
FrameLayout content=new FrameLayout(this);
content.setId(contentId);
drawer.addView(content,new DrawerLayout.LayoutParams(-1,-1));
LinearLayout drawerList=new LinearLayout(this);
drawerList.setId(drawerListId);
// Panel width is 240dp in pixels, so at density 1.5 it is 360 pixels; the -1 height fills the
// drawer.
DrawerLayout.LayoutParams drawerParams=new DrawerLayout.LayoutParams((int)(this.getResources().getDisplayMetrics().density*240.0f),-1);
drawerParams.gravity=Gravity.START;
drawerList.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));
// A LinearLayout has no background of its own, so without this the content frame would show
// through the open panel.
drawerList.setBackgroundDrawable(resolveThemeDrawable(android.R.attr.windowBackground));
drawer.addView(drawerList,drawerParams);
// The drawer icon is found by name through resolveResourceId and is 0 when the app has no
// ic_drawer drawable.
ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this,drawer,this.resolveResourceId("drawable","ic_drawer"),17039370,17039370);
// Kept so that onPostCreate, onConfigurationChanged and onMenuItemSelected can forward to the
// toggle.
drawerToggle=toggle;
// The toggle receives the drawer's open and close events, so the home indicator follows the
// drawer's state.
drawer.setDrawerListener(toggle);
drawer.openDrawer(3);
List<AppWizardModel.WizardPage> pages=getWizardConfig().getPages();
FragmentTransaction transaction;
Fragment fragment;
int lastIndex;
// With no pages the panel stays empty; with five pages, the page at index 4 goes into it.
if(pages.size()>0){
transaction=this.getSupportFragmentManager().beginTransaction();
// the last page is shown inside the drawer
fragment=this.createPageFragment(pages.get(lastIndex=pages.size()-1));
transaction.add(drawerListId,fragment);
transaction.commit();
}
return drawer;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,-3486509791395187989L,this,group);throw e;}}

/**
 * Reads a resource id by reflection from the app's generated R class: type "layout" and name
 * "main" read the static field main of <package>.R$layout. Any exception, such as a missing class
 * or field or a value that is not an Integer, is swallowed and leaves 0.
 */
@MethodMeta(method=1827825947259090291L) private int resolveResourceId(String type,String name){
try{if(traceEnabled)AppRuntime.traceEnterArgs(420339270553659600L,this,type,name);
int resourceId=0;
try{
StringBuilder className=new StringBuilder();
className.append(this.getPackageName());
className.append(".R$");
className.append(type);
Class rClass=Class.forName(className.toString());
resourceId=(Integer)rClass.getField(name).get(null);
}catch(Exception e){}
return resourceId;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,420339270553659600L,this,type,name);throw e;}}

/**
 * Adds the pager and its adapter, then rebuilds the action bar tabs with one tab for each pager
 * page. In drawer modes the last page is left out because it lives in the drawer, so four pages
 * give three tabs, which matches the adapter's getCount.
 */
@MethodMeta(method=750002358391124184L) private void setupPagerWithTabs(ViewGroup group){
try{if(traceEnabled)AppRuntime.traceEnterArg(-5920069004729770929L,this,group);
int tabCount=0;
viewPager=new ViewPager(this);
viewPager.setId(pagerId);
group.addView(viewPager);
viewPager.setAdapter(new WizardPagerAdapter(this.getSupportFragmentManager()));
viewPager.setOnPageChangeListener(new PageChangeListener());
// Clears tabs left by an earlier setupUi call so that they are not doubled.
this.getActionBar().removeAllTabs();
if(getWizardConfig().getLayoutMode().usesDrawer()){
tabCount=getWizardConfig().getPages().size()-1;
}else{
tabCount=getWizardConfig().getPages().size();
}for(int index=0;index<tabCount;index++){
AppWizardModel.WizardPage page=getWizardConfig().getPages().get(index);
ActionBar.TabListener listener=new TabListener();
this.getActionBar().addTab(this.getActionBar().newTab().setText(page.getTitle()).setTabListener(listener));
}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,-5920069004729770929L,this,group);throw e;}}

/**
 * Every page fragment is made through this method: by the adapter, the drawer panel, both
 * navigation listeners and the Single and Drawer modes. A subclass that overrides it changes all
 * of them at once.
 */
@MethodMeta(method=119869449320762656L) protected Fragment createPageFragment(AppWizardModel.WizardPage page){
try{if(traceEnabled)AppRuntime.traceEnterArg(68235050826564721L,this,page);
return new PageFragment(this,page);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,68235050826564721L,this,page);throw e;}}

/**
 * Parses the app.xml asset into a DOM Document. On any exception it reports through the failure
 * trace when that is enabled and returns null. The finally block closes the stream on failure too,
 * ignoring any error from that second close.
 */
@MethodMeta(method=551749953960359007L) protected Document loadAppXml(){
try{if(traceEnabled)AppRuntime.traceEnter(-2326812830081695072L,this);
InputStream stream=null;
try{
stream=this.getAssets().open("app.xml");
Document document=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
stream.close();
return document;
}catch(Exception e){if(failureTraceEnabled)AppRuntime.traceError(e,-2326812830081695072L,this);
}finally{if(stream!=null)try{stream.close();}catch(Exception ignored){}}
return null;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,-2326812830081695072L,this);throw e;}}

/**
 * Goes through the wizard model on every call, so it needs onCreate to have set wizard first;
 * every layout decision here reads from it.
 */
@MethodMeta(method=402114435081335504L) public AppWizardModel.WizardConfig getWizardConfig(){
try{if(traceEnabled)AppRuntime.traceEnter(-3921777451163500401L,this);
return getWizard().getConfig();
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,-3921777451163500401L,this);throw e;}}

/**
 * Resets the toggle and pager, fixes the container ids, makes the root layout, applies the title,
 * action bar visibility and fullscreen settings, and then builds the navigation for the config's
 * layout mode. tabsModeIndex turns the mode into cases 1 to 8; a mode that is not in the map reads
 * 0, takes default and leaves only the empty root.
 */
@MethodMeta(method=4801377627048886424L) public void setupUi(){
try{if(traceEnabled)AppRuntime.traceEnter(-62837885833334721L,this);
// Cleared so that a repeated call leaves no toggle or pager from an earlier layout for the
// listeners and lifecycle overrides to use.
drawerToggle=null;
viewPager=null;
pagerId=1001;
drawerListId=1002;
contentId=1003;
// The root is found again by the id returned here, 1000 for the layout createContentLayout makes.
int rootId=createContentLayout();
singleContainerId=rootId;
ViewGroup root=(ViewGroup)this.findViewById(rootId);
this.getActionBar().setDisplayShowTitleEnabled(getWizardConfig().isTitleShown());
this.setTitle(getWizardConfig().getTitle());
if(getWizardConfig().isActionBarShown()){
this.getActionBar().show();
}else{
this.getActionBar().hide();
}if(getWizardConfig().isFullscreen()){
root.setSystemUiVisibility(4);
// The listener sets fullscreen again whenever system UI visibility changes, so the bars do not
// stay visible after being revealed.
this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener());
}else{
root.setSystemUiVisibility(0);
}switch(EnumIndexMaps.tabsModeIndex[getWizardConfig().getLayoutMode().ordinal()]){
case 1:
// Plain tabs over a pager, with no drawer and therefore no home toggle.
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
this.getActionBar().setDisplayHomeAsUpEnabled(false);
this.getActionBar().setHomeButtonEnabled(false);
setupPagerWithTabs(root);
break;
case 2:
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
// root becomes the DrawerLayout, so the pager added next sits inside the drawer.
root=setupDrawerLayout(root);
setupPagerWithTabs(root);
break;
case 3:{
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
this.getActionBar().setDisplayHomeAsUpEnabled(false);
this.getActionBar().setHomeButtonEnabled(false);
this.getActionBar().removeAllTabs();
// The spinner lists every page in order, so a spinner position equals a page index.
List titles=new ArrayList<>();
for(AppWizardModel.WizardPage page:getWizardConfig().getPages()){
titles.add(page.getTitle());
}ArrayAdapter adapter=new ArrayAdapter(this.getActionBar().getThemedContext(),17367043,android.R.id.text1,titles);
ActionBar.OnNavigationListener listener=new SpinnerNavigationListener();
this.getActionBar().setListNavigationCallbacks(adapter,listener);
break;}
case 4:{
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
// The returned drawer is not needed here because the spinner reaches the content frame by
// contentId.
setupDrawerLayout(root);
this.getActionBar().removeAllTabs();
List titles=new ArrayList<>();
int pageCount=getWizardConfig().getPages().size();
// Leaves out the last page, which sits in the drawer: three pages give two spinner items.
for(int index=0;index<pageCount-1;++index){
titles.add(getWizardConfig().getPages().get(index).getTitle());
}ArrayAdapter adapter=new ArrayAdapter(this.getActionBar().getThemedContext(),17367043,android.R.id.text1,titles);
ActionBar.OnNavigationListener listener=new DrawerNavigationListener();
this.getActionBar().setListNavigationCallbacks(adapter,listener);
break;}
case 5:
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
this.getActionBar().setDisplayHomeAsUpEnabled(false);
this.getActionBar().setHomeButtonEnabled(false);
setupPagerWithTitleStrip(root);
break;
case 6:
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
root=setupDrawerLayout(root);
setupPagerWithTitleStrip(root);
break;
case 7:
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
this.getActionBar().setDisplayHomeAsUpEnabled(false);
this.getActionBar().setHomeButtonEnabled(false);
// Single mode only ever shows the first page; with no pages the root stays empty.
if(getWizardConfig().getPages().size()>0){
FragmentTransaction transaction=this.getSupportFragmentManager().beginTransaction();
Fragment fragment=this.createPageFragment(getWizardConfig().getPages().get(0));
transaction.add(singleContainerId,fragment);
transaction.commit();
}break;
case 8:
this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
root=setupDrawerLayout(root);
if(getWizardConfig().getPages().size()>0){
FragmentTransaction transaction=this.getSupportFragmentManager().beginTransaction();
Fragment fragment=this.createPageFragment(getWizardConfig().getPages().get(0));
// The first page fills the content frame while setupDrawerLayout put the last page in the panel;
// with one page, both show that same page.
transaction.add(contentId,fragment);
transaction.commit();
}break;
default:
break;}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,-62837885833334721L,this);throw e;}}

@MethodMeta(method=-1159233396729838335L) public AppWizardModel getWizard(){
try{if(traceEnabled)AppRuntime.traceEnter(-2424561696355265220L,this);
return wizard;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,-2424561696355265220L,this);throw e;}}

@MethodMeta(method=-510094280826418400L) protected void applyDocument(Document document,int index){
try{if(traceEnabled)AppRuntime.traceEnterArgs(-19515046685372375L,this,document,index);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,-19515046685372375L,this,document,index);throw e;}}

/**
 * Forwards the change to the drawer toggle when a drawer layout was built.
 */
@MethodMeta(method=687407584777078563L) @Override public void onConfigurationChanged(Configuration configuration){
try{if(traceEnabled)AppRuntime.traceEnterArg(401967580491910236L,this,configuration);
super.onConfigurationChanged(configuration);
if(drawerToggle!=null){
drawerToggle.onConfigurationChanged(configuration);
}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,401967580491910236L,this,configuration);throw e;}}

/**
 * The model must exist before resolveThemeResource reads its config, and the theme is set before
 * super.onCreate so that it applies to the window and action bar. setupUi runs last, once the
 * action bar exists.
 */
@MethodMeta(method=510272475998754393L) @Override protected void onCreate(Bundle bundle){
try{
// Runs ahead of the entry trace below, so it is the first step of onCreate.
AppRuntime.startProbes(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/PROJECT_ID");
if(traceEnabled)AppRuntime.traceEnterArg(604454705597673144L,this,bundle);
wizard= new AppWizardModel(this);
this.setTheme(resolveThemeResource());
super.onCreate(bundle);
// Keeps the soft keyboard hidden when the activity opens, even if an inflated page has a focused
// text field.
getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
setupUi();
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,604454705597673144L,this,bundle);throw e;}}

/**
 * The toggle gets the item first and consumes the home press that opens or closes the drawer; any
 * other item goes to the normal menu handling.
 */
@MethodMeta(method=-773977220341942192L) @Override public boolean onMenuItemSelected(int featureId,MenuItem item){
try{if(traceEnabled)AppRuntime.traceEnterArgs(195488587954688263L,this,featureId,item);
if(drawerToggle!=null&&drawerToggle.onOptionsItemSelected(item)){
return true;
}return super.onMenuItemSelected(featureId,item);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,195488587954688263L,this,featureId,item);throw e;}}

/**
 * Syncing after creation makes the toggle's indicator match the drawer's actual state, such as the
 * drawer opened in setupDrawerLayout.
 */
@MethodMeta(method=-2286225256301685413L) @Override protected void onPostCreate(Bundle bundle){
try{if(traceEnabled)AppRuntime.traceEnterArg(-1600831397720718308L,this,bundle);
super.onPostCreate(bundle);
if(drawerToggle!=null){
drawerToggle.syncState();
}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,-1600831397720718308L,this,bundle);throw e;}}

/**
 * Makes a LinearLayout with the fixed id 1000 the whole content view and returns that id, which
 * setupUi uses both as the root and as the single-page container. An override must return the id
 * of a ViewGroup in the content view.
 */
@MethodMeta(method=457496376154196775L) protected int createContentLayout(){
try{if(traceEnabled)AppRuntime.traceEnter(-1052025443468376552L,this);
LinearLayout layout=null;
layout=new LinearLayout(this);
layout.setId(1000);
this.setContentView(layout);
return layout.getId();
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,-1052025443468376552L,this);throw e;}}

/**
 * Shows one wizard page: the page's named layout inflated from the app's resources, or an empty
 * LinearLayout when the page has no layout name. When the activity creates it, it holds the page
 * and host directly and also stores the page's list index in its arguments.
 */
@ClassMeta(clazz=1275361779258238672L,container=4889396902212038425L,user=true) public static class PageFragment extends Fragment {
@ErrorFlag private static boolean failureTraceEnabled;
@TraceFlag private static boolean traceEnabled;
@FieldMeta(field=-1578375172638642249L) final AppWizardModel.WizardPage page;
@FieldMeta(field=-621548491950191589L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(PageFragment.class);}
/** The fragment manager makes a saved page again through this; onCreateView finds the page by its index. */
public PageFragment(){
// A null host skips setting arguments here, so a restored instance uses the arguments the fragment
// manager keeps for it.
this(null,null);}

@MethodMeta(method=-652330520479543451L) PageFragment(AppWizardActivity host,AppWizardModel.WizardPage page){
super();
// Static, as the fragment library requires of fragments; the host is handed in.
hostActivity=host;
this.page=page;
if(host!=null){
Bundle arguments=new Bundle();
// indexOf gives -1 for a page that is not in the config's list.
arguments.putInt("page",host.getWizardConfig().getPages().indexOf(page));
this.setArguments(arguments);
}}

/**
 * Prefers the page field and falls back to the saved index when the field is null. The view is
 * inflated without attaching it, because the fragment's container adds it.
 */
@MethodMeta(method=439866003850080525L) @Override public View onCreateView(LayoutInflater inflater,ViewGroup group,Bundle bundle){
try{if(traceEnabled)AppRuntime.traceEnterThreeArgs(655660715125653801L,this,inflater,group,bundle);
AppWizardActivity host=(AppWizardActivity)this.getActivity();
AppWizardModel.WizardPage shown=page!=null?page:host.getWizardConfig().getPages().get(this.getArguments().getInt("page"));
if(shown.getLayoutName()!=null){
// The layout name becomes an id by reflection, and that id is 0 when the name matches no layout.
return inflater.inflate(host.resolveResourceId("layout",shown.getLayoutName()),group,false);
}else{
LinearLayout empty=new LinearLayout(host);
return empty;
}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorThreeArgs(e,655660715125653801L,this,inflater,group,bundle);throw e;}}
}

/**
 * Registered on the decor view only in fullscreen mode; it ignores the visibility value it
 * receives and asks for fullscreen again on every change.
 */
@ClassMeta(clazz=1275389846248850589L,container=4889396902212038425L,user=true) public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
@FieldMeta(field=555773401724685380L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(SystemUiListener.class);}
@MethodMeta(method=42713869291194699L) SystemUiListener(){
super();
hostActivity=AppWizardActivity.this;}

@MethodMeta(method=-2853826181146614912L) public void onSystemUiVisibilityChange(int visibility){
try{if(traceEnabled)AppRuntime.traceEnterInt(733485695407567424L,this,visibility);
hostActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,733485695407567424L,this,visibility);throw e;}}
}

/**
 * Installed by setupUi for Spinner mode; returning true tells the action bar that the selection
 * was handled.
 */
@ClassMeta(clazz=1275417913243525800L,container=4889396902212038425L,user=true) public class SpinnerNavigationListener implements ActionBar.OnNavigationListener {
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
@FieldMeta(field=-148236946853788715L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(SpinnerNavigationListener.class);}
@MethodMeta(method=479856430554582528L) SpinnerNavigationListener(){
super();
hostActivity=AppWizardActivity.this;}

@MethodMeta(method=-6649071836929069699L) public boolean onNavigationItemSelected(int position,long itemId){
try{if(traceEnabled)AppRuntime.traceEnterArgs(2053156166405204547L,this,position,itemId);
AppWizardModel.WizardPage page=hostActivity.getWizardConfig().getPages().get(position);
Fragment fragment=hostActivity.createPageFragment(page);
FragmentTransaction transaction=hostActivity.getSupportFragmentManager().beginTransaction();
// The chosen page's fragment replaces the one in the root container. The spinner position is used directly
// as the index into the page list.
transaction.replace(hostActivity.singleContainerId,fragment);
transaction.commit();
return true;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,2053156166405204547L,this,position,itemId);throw e;}}
}

/**
 * Installed for SpinnerDrawer mode, where the root holds the drawer and the content frame has
 * contentId.
 */
@ClassMeta(clazz=1275445980242264305L,container=4889396902212038425L,user=true) public class DrawerNavigationListener implements ActionBar.OnNavigationListener {
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
@FieldMeta(field=2289221883837437696L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(DrawerNavigationListener.class);}
@MethodMeta(method=672427037641189397L) DrawerNavigationListener(){
super();
hostActivity=AppWizardActivity.this;}

@MethodMeta(method=-67388737222027908L) public boolean onNavigationItemSelected(int position,long itemId){
try{if(traceEnabled)AppRuntime.traceEnterArgs(287189374424810816L,this,position,itemId);
AppWizardModel.WizardPage page=hostActivity.getWizardConfig().getPages().get(position);
Fragment fragment=hostActivity.createPageFragment(page);
FragmentTransaction transaction=hostActivity.getSupportFragmentManager().beginTransaction();
// Same as the spinner listener, but it replaces into the drawer's content frame. Positions cover only
// the pages listed in the spinner, never the drawer page.
transaction.replace(hostActivity.contentId,fragment);
transaction.commit();
return true;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,287189374424810816L,this,position,itemId);throw e;}}
}

/**
 * Attached by setupPagerWithTabs so that the selected tab follows swipes.
 */
@ClassMeta(clazz=1275474047245066104L,container=4889396902212038425L,user=true) public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
@FieldMeta(field=74236703847849744L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(PageChangeListener.class);}
@MethodMeta(method=402264518180373449L) PageChangeListener(){
super();
hostActivity=AppWizardActivity.this;}

/**
 * A page swiped to selects the action bar item at its position. This relies on tabs and pager
 * items having the same order and count.
 */
@Override @MethodMeta(method=4228472273399135L) public void onPageSelected(int position){
try{if(traceEnabled)AppRuntime.traceEnterInt(458501099237860000L,this,position);
hostActivity.getActionBar().setSelectedNavigationItem(position);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,458501099237860000L,this,position);throw e;}}
}

/**
 * One instance per tab, made in setupPagerWithTabs. Selecting a tab moves the pager to the tab's
 * position; reselecting or leaving a tab does nothing.
 */
@ClassMeta(clazz=1275502114251931197L,container=4889396902212038425L,user=true) public class TabListener implements ActionBar.TabListener {
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
@FieldMeta(field=-311367915436372960L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(TabListener.class);}
@MethodMeta(method=-359874865334254829L) TabListener(){
super();
hostActivity=AppWizardActivity.this;}

@MethodMeta(method=295589066475956928L) public void onTabReselected(ActionBar.Tab tab,android.app.FragmentTransaction transaction){
try{if(traceEnabled)AppRuntime.traceEnterArgs(463889657836474695L,this,tab,transaction);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,463889657836474695L,this,tab,transaction);throw e;}}

@MethodMeta(method=1435137692331835025L) public void onTabSelected(ActionBar.Tab tab,android.app.FragmentTransaction transaction){
try{if(traceEnabled)AppRuntime.traceEnterArgs(828021646655041648L,this,tab,transaction);
// With no pager the tab change moves nothing. The onPageSelected that follows selects this same
// tab again, which arrives in onTabReselected and stops there, so the two listeners do not loop.
if(hostActivity.viewPager!=null){
hostActivity.viewPager.setCurrentItem(tab.getPosition());
}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,828021646655041648L,this,tab,transaction);throw e;}}

@MethodMeta(method=-442026450550391252L) public void onTabUnselected(ActionBar.Tab tab,android.app.FragmentTransaction transaction){
try{if(traceEnabled)AppRuntime.traceEnterArgs(194163761243824725L,this,tab,transaction);
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArgs(e,194163761243824725L,this,tab,transaction);throw e;}}
}

/**
 * Maps enum constants to fixed case numbers: each array is sized by its enum's value count and
 * indexed by ordinal, so the switches in setupUi and resolveThemeResource do not depend on ordinal
 * order. If a constant is missing at runtime, the NoSuchFieldError is caught, that entry stays 0,
 * and its switch takes default.
 */
@ClassMeta(clazz=1275530181262859584L,container=4889396902212038425L,user=true) public static class EnumIndexMaps {
@FieldMeta(field=-359163294434971871L) static final int[] tabsModeIndex;
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean failureTraceEnabled;
@FieldMeta(field=38253417575262292L) static final int[] holoThemeIndex;
static{
try{
AppRuntime.registerClass(EnumIndexMaps.class);
if(traceEnabled)AppRuntime.traceEnter(196368680917583771L,null);
// If Spinner has ordinal 2, for example, modes[2] becomes 3 and setupUi takes case 3.
int[] modes= new int[AppWizardModel.LayoutMode.values().length];
tabsModeIndex=modes;
try{modes[AppWizardModel.LayoutMode.Tabs.ordinal()]=1;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.TabsDrawer.ordinal()]=2;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.Spinner.ordinal()]=3;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.SpinnerDrawer.ordinal()]=4;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.Slider.ordinal()]=5;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.SliderDrawer.ordinal()]=6;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.Single.ordinal()]=7;}catch(NoSuchFieldError missing){}
try{modes[AppWizardModel.LayoutMode.Drawer.ordinal()]=8;}catch(NoSuchFieldError missing){}
int[] themes= new int[AppWizardModel.ThemeStyle.values().length];
holoThemeIndex=themes;
try{themes[AppWizardModel.ThemeStyle.HoloDark.ordinal()]=1;}catch(NoSuchFieldError missing){}
try{themes[AppWizardModel.ThemeStyle.HoloLight.ordinal()]=2;}catch(NoSuchFieldError missing){}
try{themes[AppWizardModel.ThemeStyle.HoloLightHoloActionBar.ordinal()]=3;}catch(NoSuchFieldError missing){}
try{themes[AppWizardModel.ThemeStyle.HoloLightDarkActionBar.ordinal()]=4;}catch(NoSuchFieldError missing){}
try{themes[AppWizardModel.ThemeStyle.DeviceDefault.ordinal()]=5;}catch(NoSuchFieldError missing){}
try{themes[AppWizardModel.ThemeStyle.DeviceDefaultLight.ordinal()]=6;}catch(NoSuchFieldError missing){}
try{themes[AppWizardModel.ThemeStyle.DeviceDefaultLightDarkActionBar.ordinal()]=7;}catch(NoSuchFieldError missing){}
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,196368680917583771L,null);throw e;}}}

/**
 * Feeds the pager one PageFragment per page, by list position, and gives the title strip each
 * page's title. In drawer modes getCount leaves out the last page, so with four pages positions 0
 * to 2 are shown.
 */
@ClassMeta(clazz=-2243073932312828817L,container=-2243073932312828817L,user=true) private class WizardPagerAdapter extends FragmentStatePagerAdapter {
@ErrorFlag private static boolean failureTraceEnabled;
@TraceFlag private static boolean traceEnabled;
@FieldMeta(field=2566050882519428656L)@ContainerRef final AppWizardActivity hostActivity;
static{AppRuntime.registerClass(WizardPagerAdapter.class);}
@MethodMeta(method=44400021518034733L) public WizardPagerAdapter(FragmentManager manager){
super(manager);
if(traceEnabled)AppRuntime.traceEnterArgs(-2714844480168061760L,null,AppWizardActivity.this,manager);
hostActivity=AppWizardActivity.this;
}

@MethodMeta(method=2464209949339270260L) @Override public int getCount(){
try{if(traceEnabled)AppRuntime.traceEnter(-398534843712094271L,this);
if(hostActivity.getWizardConfig().getLayoutMode().usesDrawer()){
return hostActivity.getWizardConfig().getPages().size()-1;
}
return hostActivity.getWizardConfig().getPages().size();
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceError(e,-398534843712094271L,this);throw e;}}

@MethodMeta(method=-1100054622525150321L) @Override public Fragment getItem(int position){
try{if(traceEnabled)AppRuntime.traceEnterInt(-40336300518430488L,this,position);
// Makes a new fragment on every call; as a state adapter it calls this again for a page whose
// fragment it dropped.
Fragment fragment=hostActivity.createPageFragment(hostActivity.getWizardConfig().getPages().get(position));
return fragment;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,-40336300518430488L,this,position);throw e;}}

@MethodMeta(method=2207935775976430581L) @Override public CharSequence getPageTitle(int position){
try{if(traceEnabled)AppRuntime.traceEnterInt(-3314340961772855280L,this,position);
// Read by the PagerTitleStrip in the Slider modes, using the same positions as getItem.
CharSequence title=hostActivity.getWizardConfig().getPages().get(position).getTitle();
return title;
}catch(Throwable e){if(failureTraceEnabled)AppRuntime.traceErrorArg(e,-3314340961772855280L,this,position);throw e;}}
}
}
