package com.elrodex.travel;

/**
 * 资源文件索引R.java
 */
public final class R {
			 
            public final static class dimen { 
            
		        public final static int x563 = 2131165757; 
		            
		        public final static int x564 = 2131165758; 
		            
		        public final static int x565 = 2131165759; 
		            
		        public final static int x566 = 2131165760; 
		            
		        public final static int x567 = 2131165761; 
		            
		        public final static int x568 = 2131165762; 
		            
		        public final static int x569 = 2131165763; 
		            
		        public final static int x57 = 2131165251; 
		            
		        public final static int x570 = 2131165764; 
		            
		        public final static int x571 = 2131165765; 
		            
		        public final static int x572 = 2131165766; 
		            
		        public final static int x573 = 2131165767; 
		            
		        public final static int x574 = 2131165768; 
		            
		        public final static int x575 = 2131165769; 
		            
		        public final static int x576 = 2131165770; 
		            
		        public final static int x577 = 2131165771; 
		            
		        public final static int x578 = 2131165772; 
		            
		        public final static int x579 = 2131165773; 
		            
		        public final static int x58 = 2131165252; 
		            
		        public final static int x580 = 2131165774; 
		            
		        public final static int x581 = 2131165775; 
		            
		        public final static int x582 = 2131165776; 
		            
		        public final static int x583 = 2131165777; 
		            
		        public final static int x584 = 2131165778; 
		            
		        public final static int x585 = 2131165779; 
		            
		        public final static int x586 = 2131165780; 
		            
		        public final static int x587 = 2131165781; 
		            
		        public final static int x588 = 2131165782; 
		            
		        public final static int x589 = 2131165783; 
		            
		        public final static int x59 = 2131165253; 
		            
		        public final static int x590 = 2131165784; 
		            
		        public final static int x591 = 2131165785; 
		            
		        public final static int x592 = 2131165786; 
		            
		        public final static int x593 = 2131165787; 
		            
		        public final static int x594 = 2131165788; 
		            
		        public final static int x595 = 2131165789; 
		            
		        public final static int x596 = 2131165790; 
		            
		        public final static int x597 = 2131165791; 
		            
		        public final static int x598 = 2131165792; 
		            
		        public final static int x599 = 2131165793; 
		            
		        public final static int x6 = 2131165200; 
		            
		        public final static int x60 = 2131165254; 
		            
		        public final static int x600 = 2131165794; 
		            
		        public final static int x601 = 2131165795; 
		            
		        public final static int x602 = 2131165796; 
		            
		        public final static int x603 = 2131165797; 
		            
		        public final static int x604 = 2131165798; 
		            
		        public final static int x605 = 2131165799; 
		            
		        public final static int x606 = 2131165800; 
		            
		        public final static int x607 = 2131165801; 
		            
		        public final static int x608 = 2131165802; 
		            
		        public final static int x609 = 2131165803; 
		            
		        public final static int x61 = 2131165255; 
		            
		        public final static int x610 = 2131165804; 
		            
		        public final static int x611 = 2131165805; 
		            
		        public final static int x612 = 2131165806; 
		            
		        public final static int x613 = 2131165807; 
		            
		        public final static int x614 = 2131165808; 
		            
		        public final static int x615 = 2131165809; 
		            
		        public final static int x616 = 2131165810; 
		            
		        public final static int x617 = 2131165811; 
		            
		        public final static int x618 = 2131165812; 
		            
		        public final static int x619 = 2131165813; 
		            
		        public final static int x62 = 2131165256; 
		            
		        public final static int x620 = 2131165814; 
		            
		        public final static int x621 = 2131165815; 
		            
		        public final static int x622 = 2131165816; 
		            
		        public final static int x623 = 2131165817; 
		            
		        public final static int x624 = 2131165818; 
		            
		        public final static int x625 = 2131165819; 
		            
		        public final static int x626 = 2131165820; 
		            
		        public final static int x627 = 2131165821; 
		            
		        public final static int x628 = 2131165822; 
		            
		        public final static int x629 = 2131165823; 
		            
		        public final static int x63 = 2131165257; 
		            
		        public final static int x630 = 2131165824; 
		            
		        public final static int x631 = 2131165825; 
		            
		        public final static int x632 = 2131165826; 
		            
		        public final static int x633 = 2131165827; 
		            
		        public final static int x634 = 2131165828; 
		            
		        public final static int x635 = 2131165829; 
		            
		        public final static int x636 = 2131165830; 
		            
		        public final static int x637 = 2131165831; 
		            
		        public final static int x638 = 2131165832; 
		            
		        public final static int x639 = 2131165833; 
		            
		        public final static int x64 = 2131165258; 
		            
		        public final static int x640 = 2131165834; 
		            
		        public final static int x641 = 2131165835; 
		            
		        public final static int x642 = 2131165836; 
		            
		        public final static int x643 = 2131165837; 
		            
		        public final static int x644 = 2131165838; 
		            
		        public final static int x645 = 2131165839; 
		            
		        public final static int x646 = 2131165840; 
		            
		        public final static int x647 = 2131165841; 
		            
		        public final static int x648 = 2131165842; 
		            
		        public final static int x649 = 2131165843; 
		            
		        public final static int x65 = 2131165259; 
		            
		        public final static int x650 = 2131165844; 
		            
		        public final static int x651 = 2131165845; 
		            
		        public final static int x652 = 2131165846; 
		            
		        public final static int x653 = 2131165847; 
		            
		        public final static int x654 = 2131165848; 
		            
		        public final static int x655 = 2131165849; 
		            
		        public final static int x656 = 2131165850; 
		            
		        public final static int x657 = 2131165851; 
		            
		        public final static int x658 = 2131165852; 
		            
		        public final static int x659 = 2131165853; 
		            
		        public final static int x66 = 2131165260; 
		            
		        public final static int x660 = 2131165854; 
		            
		        public final static int x661 = 2131165855; 
		            
		        public final static int x662 = 2131165856; 
		            
		        public final static int x663 = 2131165857; 
		            
		        public final static int x664 = 2131165858; 
		            
		        public final static int x665 = 2131165859; 
		            
		        public final static int x666 = 2131165860; 
		            
		        public final static int x667 = 2131165861; 
		            
		        public final static int x668 = 2131165862; 
		            
		        public final static int x669 = 2131165863; 
		            
		        public final static int x67 = 2131165261; 
		            
		        public final static int x670 = 2131165864; 
		            
		        public final static int x671 = 2131165865; 
		            
		        public final static int x672 = 2131165866; 
		            
		        public final static int x673 = 2131165867; 
		            
		        public final static int x674 = 2131165868; 
		            
		        public final static int x675 = 2131165869; 
		            
		        public final static int x676 = 2131165870; 
		            
		        public final static int x677 = 2131165871; 
		            
		        public final static int x678 = 2131165872; 
		            
		        public final static int x679 = 2131165873; 
		            
		        public final static int x68 = 2131165262; 
		            
		        public final static int x680 = 2131165874; 
		            
		        public final static int x681 = 2131165875; 
		            
		        public final static int x682 = 2131165876; 
		            
		        public final static int x683 = 2131165877; 
		            
		        public final static int x684 = 2131165878; 
		            
		        public final static int x685 = 2131165879; 
		            
		        public final static int x686 = 2131165880; 
		            
		        public final static int x687 = 2131165881; 
		            
		        public final static int x688 = 2131165882; 
		            
		        public final static int x689 = 2131165883; 
		            
		        public final static int x69 = 2131165263; 
		            
		        public final static int x690 = 2131165884; 
		            
		        public final static int x691 = 2131165885; 
		            
		        public final static int x692 = 2131165886; 
		            
		        public final static int x693 = 2131165887; 
		            
		        public final static int x694 = 2131165888; 
		            
		        public final static int x695 = 2131165889; 
		            
		        public final static int x696 = 2131165890; 
		            
		        public final static int x697 = 2131165891; 
		            
		        public final static int x698 = 2131165892; 
		            
		        public final static int x699 = 2131165893; 
		            
		        public final static int x7 = 2131165201; 
		            
		        public final static int x70 = 2131165264; 
		            
		        public final static int x700 = 2131165894; 
		            
		        public final static int x701 = 2131165895; 
		            
		        public final static int x702 = 2131165896; 
		            
		        public final static int x703 = 2131165897; 
		            
		        public final static int x704 = 2131165898; 
		            
		        public final static int x705 = 2131165899; 
		            
		        public final static int x706 = 2131165900; 
		            
		        public final static int x707 = 2131165901; 
		            
		        public final static int x708 = 2131165902; 
		            
		        public final static int x709 = 2131165903; 
		            
		        public final static int x71 = 2131165265; 
		            
		        public final static int x710 = 2131165904; 
		            
		        public final static int x711 = 2131165905; 
		            
		        public final static int x712 = 2131165906; 
		            
		        public final static int x713 = 2131165907; 
		            
		        public final static int x714 = 2131165908; 
		            
		        public final static int x715 = 2131165909; 
		            
		        public final static int x716 = 2131165910; 
		            
		        public final static int x717 = 2131165911; 
		            
		        public final static int x718 = 2131165912; 
		            
		        public final static int x719 = 2131165913; 
		            
		        public final static int x72 = 2131165266; 
		            
		        public final static int x720 = 2131165914; 
		            
		        public final static int x721 = 2131165915; 
		            
		        public final static int x722 = 2131165916; 
		            
		        public final static int x723 = 2131165917; 
		            
		        public final static int x724 = 2131165918; 
		            
		        public final static int x725 = 2131165919; 
		            
		        public final static int x726 = 2131165920; 
		            
		        public final static int x727 = 2131165921; 
		            
		        public final static int x728 = 2131165922; 
		            
		        public final static int x729 = 2131165923; 
		            
		        public final static int x73 = 2131165267; 
		            
		        public final static int x730 = 2131165924; 
		            
		        public final static int x731 = 2131165925; 
		            
		        public final static int x732 = 2131165926; 
		            
		        public final static int x733 = 2131165927; 
		            
		        public final static int x734 = 2131165928; 
		            
		        public final static int x735 = 2131165929; 
		            
		        public final static int x736 = 2131165930; 
		            
		        public final static int x737 = 2131165931; 
		            
		        public final static int x738 = 2131165932; 
		            
		        public final static int x739 = 2131165933; 
		            
		        public final static int x74 = 2131165268; 
		            
		        public final static int x740 = 2131165934; 
		            
		        public final static int x741 = 2131165935; 
		            
		        public final static int x742 = 2131165936; 
		            
		        public final static int x743 = 2131165937; 
		            
		        public final static int x744 = 2131165938; 
		            
		        public final static int x745 = 2131165939; 
		            
		        public final static int x746 = 2131165940; 
		            
		        public final static int x747 = 2131165941; 
		            
		        public final static int x748 = 2131165942; 
		            
		        public final static int x749 = 2131165943; 
		            
		        public final static int x75 = 2131165269; 
		            
		        public final static int x750 = 2131165944; 
		            
		        public final static int x751 = 2131165945; 
		            
		        public final static int x752 = 2131165946; 
		            
		        public final static int x753 = 2131165947; 
		            
		        public final static int x754 = 2131165948; 
		            
		        public final static int x755 = 2131165949; 
		            
		        public final static int x756 = 2131165950; 
		            
		        public final static int x757 = 2131165951; 
		            
		        public final static int x758 = 2131165952; 
		            
		        public final static int x759 = 2131165953; 
		            
		        public final static int x76 = 2131165270; 
		            
		        public final static int x760 = 2131165954; 
		            
		        public final static int x761 = 2131165955; 
		            
		        public final static int x762 = 2131165956; 
		            
		        public final static int x763 = 2131165957; 
		            
		        public final static int x764 = 2131165958; 
		            
		        public final static int x765 = 2131165959; 
		            
		        public final static int x766 = 2131165960; 
		            
		        public final static int x767 = 2131165961; 
		            
		        public final static int x768 = 2131165962; 
		            
		        public final static int x769 = 2131165963; 
		            
		        public final static int x77 = 2131165271; 
		            
		        public final static int x770 = 2131165964; 
		            
		        public final static int x771 = 2131165965; 
		            
		        public final static int x772 = 2131165966; 
		            
		        public final static int x773 = 2131165967; 
		            
		        public final static int x774 = 2131165968; 
		            
		        public final static int x775 = 2131165969; 
		            
		        public final static int x776 = 2131165970; 
		            
		        public final static int x777 = 2131165971; 
		            
		        public final static int x778 = 2131165972; 
		            
		        public final static int x779 = 2131165973; 
		            
		        public final static int x78 = 2131165272; 
		            
		        public final static int x780 = 2131165974; 
		            
		        public final static int x781 = 2131165975; 
		            
		        public final static int x782 = 2131165976; 
		            
		        public final static int x783 = 2131165977; 
		            
		        public final static int x784 = 2131165978; 
		            
		        public final static int x785 = 2131165979; 
		            
		        public final static int x786 = 2131165980; 
		            
		        public final static int x787 = 2131165981; 
		            
		        public final static int x788 = 2131165982; 
		            
		        public final static int x789 = 2131165983; 
		            
		        public final static int x79 = 2131165273; 
		            
		        public final static int x790 = 2131165984; 
		            
		        public final static int x791 = 2131165985; 
		            
		        public final static int x792 = 2131165986; 
		            
		        public final static int x793 = 2131165987; 
		            
		        public final static int x794 = 2131165988; 
		            
		        public final static int x795 = 2131165989; 
		            
		        public final static int x796 = 2131165990; 
		            
		        public final static int x797 = 2131165991; 
		            
		        public final static int x798 = 2131165992; 
		            
		        public final static int x799 = 2131165993; 
		            
		        public final static int x8 = 2131165202; 
		            
		        public final static int x80 = 2131165274; 
		            
		        public final static int x800 = 2131165994; 
		            
		        public final static int x801 = 2131165995; 
		            
		        public final static int x802 = 2131165996; 
		            
		        public final static int x803 = 2131165997; 
		            
		        public final static int x804 = 2131165998; 
		            
		        public final static int x805 = 2131165999; 
		            
		        public final static int x806 = 2131166000; 
		            
		        public final static int x807 = 2131166001; 
		            
		        public final static int x808 = 2131166002; 
		            
		        public final static int x809 = 2131166003; 
		            
		        public final static int x81 = 2131165275; 
		            
		        public final static int x810 = 2131166004; 
		            
		        public final static int x811 = 2131166005; 
		            
		        public final static int x812 = 2131166006; 
		            
		        public final static int x813 = 2131166007; 
		            
		        public final static int x814 = 2131166008; 
		            
		        public final static int x815 = 2131166009; 
		            
		        public final static int x816 = 2131166010; 
		            
		        public final static int x817 = 2131166011; 
		            
		        public final static int x818 = 2131166012; 
		            
		        public final static int x819 = 2131166013; 
		            
		        public final static int x82 = 2131165276; 
		            
		        public final static int x820 = 2131166014; 
		            
		        public final static int x821 = 2131166015; 
		            
		        public final static int x822 = 2131166016; 
		            
		        public final static int x823 = 2131166017; 
		            
		        public final static int x824 = 2131166018; 
		            
		        public final static int x825 = 2131166019; 
		            
		        public final static int x826 = 2131166020; 
		            
		        public final static int x827 = 2131166021; 
		            
		        public final static int x828 = 2131166022; 
		            
		        public final static int x829 = 2131166023; 
		            
		        public final static int x83 = 2131165277; 
		            
		        public final static int x830 = 2131166024; 
		            
		        public final static int x831 = 2131166025; 
		            
		        public final static int x832 = 2131166026; 
		            
		        public final static int x833 = 2131166027; 
		            
		        public final static int x834 = 2131166028; 
		            
		        public final static int x835 = 2131166029; 
		            
		        public final static int x836 = 2131166030; 
		            
		        public final static int x837 = 2131166031; 
		            
		        public final static int x838 = 2131166032; 
		            
		        public final static int x839 = 2131166033; 
		            
		        public final static int x84 = 2131165278; 
		            
		        public final static int x840 = 2131166034; 
		            
		        public final static int x841 = 2131166035; 
		            
		        public final static int x842 = 2131166036; 
		            
		        public final static int x843 = 2131166037; 
		            
		        public final static int x844 = 2131166038; 
		            
		        public final static int x845 = 2131166039; 
		            
		        public final static int x846 = 2131166040; 
		            
		        public final static int x847 = 2131166041; 
		            
		        public final static int x848 = 2131166042; 
		            
		        public final static int x849 = 2131166043; 
		            
		        public final static int x85 = 2131165279; 
		            
		        public final static int x850 = 2131166044; 
		            
		        public final static int x851 = 2131166045; 
		            
		        public final static int x852 = 2131166046; 
		            
		        public final static int x853 = 2131166047; 
		            
		        public final static int x854 = 2131166048; 
		            
		        public final static int x855 = 2131166049; 
		            
		        public final static int x856 = 2131166050; 
		            
		        public final static int x857 = 2131166051; 
		            
		        public final static int x858 = 2131166052; 
		            
		        public final static int x859 = 2131166053; 
		            
		        public final static int x86 = 2131165280; 
		            
		        public final static int x860 = 2131166054; 
		            
		        public final static int x861 = 2131166055; 
		            
		        public final static int x862 = 2131166056; 
		            
		        public final static int x863 = 2131166057; 
		            
		        public final static int x864 = 2131166058; 
		            
		        public final static int x865 = 2131166059; 
		            
		        public final static int x866 = 2131166060; 
		            
		        public final static int x867 = 2131166061; 
		            
		        public final static int x868 = 2131166062; 
		            
		        public final static int x869 = 2131166063; 
		            
		        public final static int x87 = 2131165281; 
		            
		        public final static int x870 = 2131166064; 
		            
		        public final static int x871 = 2131166065; 
		            
		        public final static int x872 = 2131166066; 
		            
		        public final static int x873 = 2131166067; 
		            
		        public final static int x874 = 2131166068; 
		            
		        public final static int x875 = 2131166069; 
		            
		        public final static int x876 = 2131166070; 
		            
		        public final static int x877 = 2131166071; 
		            
		        public final static int x878 = 2131166072; 
		            
		        public final static int x879 = 2131166073; 
		            
		        public final static int x88 = 2131165282; 
		            
		        public final static int x880 = 2131166074; 
		            
		        public final static int x881 = 2131166075; 
		            
		        public final static int x882 = 2131166076; 
		            
		        public final static int x883 = 2131166077; 
		            
		        public final static int x884 = 2131166078; 
		            
		        public final static int x885 = 2131166079; 
		            
		        public final static int x886 = 2131166080; 
		            
		        public final static int x887 = 2131166081; 
		            
		        public final static int x888 = 2131166082; 
		            
		        public final static int x889 = 2131166083; 
		            
		        public final static int x89 = 2131165283; 
		            
		        public final static int x890 = 2131166084; 
		            
		        public final static int x891 = 2131166085; 
		            
		        public final static int x892 = 2131166086; 
		            
		        public final static int x893 = 2131166087; 
		            
		        public final static int x894 = 2131166088; 
		            
		        public final static int x895 = 2131166089; 
		            
		        public final static int x896 = 2131166090; 
		            
		        public final static int x897 = 2131166091; 
		            
		        public final static int x898 = 2131166092; 
		            
		        public final static int x899 = 2131166093; 
		            
		        public final static int x9 = 2131165203; 
		            
		        public final static int x90 = 2131165284; 
		            
		        public final static int x900 = 2131166094; 
		            
		        public final static int x901 = 2131166095; 
		            
		        public final static int x902 = 2131166096; 
		            
		        public final static int x903 = 2131166097; 
		            
		        public final static int x904 = 2131166098; 
		            
		        public final static int x905 = 2131166099; 
		            
		        public final static int x906 = 2131166100; 
		            
		        public final static int x907 = 2131166101; 
		            
		        public final static int x908 = 2131166102; 
		            
		        public final static int x909 = 2131166103; 
		            
		        public final static int x91 = 2131165285; 
		            
		        public final static int x910 = 2131166104; 
		            
		        public final static int x911 = 2131166105; 
		            
		        public final static int x912 = 2131166106; 
		            
		        public final static int x913 = 2131166107; 
		            
		        public final static int x914 = 2131166108; 
		            
		        public final static int x915 = 2131166109; 
		            
		        public final static int x916 = 2131166110; 
		            
		        public final static int x917 = 2131166111; 
		            
		        public final static int x918 = 2131166112; 
		            
		        public final static int x919 = 2131166113; 
		            
		        public final static int x92 = 2131165286; 
		            
		        public final static int x920 = 2131166114; 
		            
		        public final static int x921 = 2131166115; 
		            
		        public final static int x922 = 2131166116; 
		            
		        public final static int x923 = 2131166117; 
		            
		        public final static int x924 = 2131166118; 
		            
		        public final static int x925 = 2131166119; 
		            
		        public final static int x926 = 2131166120; 
		            
		        public final static int x927 = 2131166121; 
		            
		        public final static int x928 = 2131166122; 
		            
		        public final static int x929 = 2131166123; 
		            
		        public final static int x93 = 2131165287; 
		            
		        public final static int x930 = 2131166124; 
		            
		        public final static int x931 = 2131166125; 
		            
		        public final static int x932 = 2131166126; 
		            
		        public final static int x933 = 2131166127; 
		            
		        public final static int x934 = 2131166128; 
		            
		        public final static int x935 = 2131166129; 
		            
		        public final static int x936 = 2131166130; 
		            
		        public final static int x937 = 2131166131; 
		            
		        public final static int x938 = 2131166132; 
		            
		        public final static int x939 = 2131166133; 
		            
		        public final static int x94 = 2131165288; 
		            
		        public final static int x940 = 2131166134; 
		            
		        public final static int x941 = 2131166135; 
		            
		        public final static int x942 = 2131166136; 
		            
		        public final static int x943 = 2131166137; 
		            
		        public final static int x944 = 2131166138; 
		            
		        public final static int x945 = 2131166139; 
		            
		        public final static int x946 = 2131166140; 
		            
		        public final static int x947 = 2131166141; 
		            
		        public final static int x948 = 2131166142; 
		            
		        public final static int x949 = 2131166143; 
		            
		        public final static int x95 = 2131165289; 
		            
		        public final static int x950 = 2131166144; 
		            
		        public final static int x951 = 2131166145; 
		            
		        public final static int x952 = 2131166146; 
		            
		        public final static int x953 = 2131166147; 
		            
		        public final static int x954 = 2131166148; 
		            
		        public final static int x955 = 2131166149; 
		            
		        public final static int x956 = 2131166150; 
		            
		        public final static int x957 = 2131166151; 
		            
		        public final static int x958 = 2131166152; 
		            
		        public final static int x959 = 2131166153; 
		            
		        public final static int x96 = 2131165290; 
		            
		        public final static int x960 = 2131166154; 
		            
		        public final static int x961 = 2131166155; 
		            
		        public final static int x962 = 2131166156; 
		            
		        public final static int x963 = 2131166157; 
		            
		        public final static int x964 = 2131166158; 
		            
		        public final static int x965 = 2131166159; 
		            
		        public final static int x966 = 2131166160; 
		            
		        public final static int x967 = 2131166161; 
		            
		        public final static int x968 = 2131166162; 
		            
		        public final static int x969 = 2131166163; 
		            
		        public final static int x97 = 2131165291; 
		            
		        public final static int x970 = 2131166164; 
		            
		        public final static int x971 = 2131166165; 
		            
		        public final static int x972 = 2131166166; 
		            
		        public final static int x973 = 2131166167; 
		            
		        public final static int x974 = 2131166168; 
		            
		        public final static int x975 = 2131166169; 
		            
		        public final static int x976 = 2131166170; 
		            
		        public final static int x977 = 2131166171; 
		            
		        public final static int x978 = 2131166172; 
		            
		        public final static int x979 = 2131166173; 
		            
		        public final static int x98 = 2131165292; 
		            
		        public final static int x980 = 2131166174; 
		            
		        public final static int x981 = 2131166175; 
		            
		        public final static int x982 = 2131166176; 
		            
		        public final static int x983 = 2131166177; 
		            
		        public final static int x984 = 2131166178; 
		            
		        public final static int x985 = 2131166179; 
		            
		        public final static int x986 = 2131166180; 
		            
		        public final static int x987 = 2131166181; 
		            
		        public final static int x988 = 2131166182; 
		            
		        public final static int x989 = 2131166183; 
		            
		        public final static int x99 = 2131165293; 
		            
		        public final static int x990 = 2131166184; 
		            
		        public final static int x991 = 2131166185; 
		            
		        public final static int x992 = 2131166186; 
		            
		        public final static int x993 = 2131166187; 
		            
		        public final static int x994 = 2131166188; 
		            
		        public final static int x995 = 2131166189; 
		            
		        public final static int x996 = 2131166190; 
		            
		        public final static int x997 = 2131166191; 
		            
		        public final static int x998 = 2131166192; 
		            
		        public final static int x999 = 2131166193; 
		            
		        public final static int y1 = 2131166731; 
		            
		        public final static int y10 = 2131166740; 
		            
		        public final static int y100 = 2131166830; 
		            
		        public final static int y1000 = 2131167730; 
		            
		        public final static int y1001 = 2131167731; 
		            
		        public final static int y1002 = 2131167732; 
		            
		        public final static int y1003 = 2131167733; 
		            
		        public final static int y1004 = 2131167734; 
		            
		        public final static int y1005 = 2131167735; 
		            
		        public final static int y1006 = 2131167736; 
		            
		        public final static int y1007 = 2131167737; 
		            
		        public final static int y1008 = 2131167738; 
		            
		        public final static int y1009 = 2131167739; 
		            
		        public final static int y101 = 2131166831; 
		            
		        public final static int y1010 = 2131167740; 
		            
		        public final static int y1011 = 2131167741; 
		            
		        public final static int y1012 = 2131167742; 
		            
		        public final static int y1013 = 2131167743; 
		            
		        public final static int y1014 = 2131167744; 
		            
		        public final static int y1015 = 2131167745; 
		            
		        public final static int y1016 = 2131167746; 
		            
		        public final static int y1017 = 2131167747; 
		            
		        public final static int y1018 = 2131167748; 
		            
		        public final static int y1019 = 2131167749; 
		            
		        public final static int y102 = 2131166832; 
		            
		        public final static int y1020 = 2131167750; 
		            
		        public final static int y1021 = 2131167751; 
		            
		        public final static int y1022 = 2131167752; 
		            
		        public final static int y1023 = 2131167753; 
		            
		        public final static int y1024 = 2131167754; 
		            
		        public final static int y1025 = 2131167755; 
		            
		        public final static int y1026 = 2131167756; 
		            
		        public final static int y1027 = 2131167757; 
		            
		        public final static int y1028 = 2131167758; 
		            
		        public final static int y1029 = 2131167759; 
		            
		        public final static int y103 = 2131166833; 
		            
		        public final static int y1030 = 2131167760; 
		            
		        public final static int y1031 = 2131167761; 
		            
		        public final static int y1032 = 2131167762; 
		            
		        public final static int y1033 = 2131167763; 
		            
		        public final static int y1034 = 2131167764; 
		            
		        public final static int y1035 = 2131167765; 
		            
		        public final static int y1036 = 2131167766; 
		            
		        public final static int y1037 = 2131167767; 
		            
		        public final static int y1038 = 2131167768; 
		            
		        public final static int y1039 = 2131167769; 
		            
		        public final static int y104 = 2131166834; 
		            
		        public final static int y1040 = 2131167770; 
		            
		        public final static int y1041 = 2131167771; 
		            
		        public final static int y1042 = 2131167772; 
		            
		        public final static int y1043 = 2131167773; 
		            
		        public final static int y1044 = 2131167774; 
		            
		        public final static int y1045 = 2131167775; 
		            
		        public final static int y1046 = 2131167776; 
		            
		        public final static int y1047 = 2131167777; 
		            
		        public final static int y1048 = 2131167778; 
		            
		        public final static int y1049 = 2131167779; 
		            
		        public final static int y105 = 2131166835; 
		            
		        public final static int y1050 = 2131167780; 
		            
		        public final static int y1051 = 2131167781; 
		            
		        public final static int y1052 = 2131167782; 
		            
		        public final static int y1053 = 2131167783; 
		            
		        public final static int y1054 = 2131167784; 
		            
		        public final static int y1055 = 2131167785; 
		            
		        public final static int y1056 = 2131167786; 
		            
		        public final static int y1057 = 2131167787; 
		            
		        public final static int y1058 = 2131167788; 
		            
		        public final static int y1059 = 2131167789; 
		            
		        public final static int y106 = 2131166836; 
		            
		        public final static int y1060 = 2131167790; 
		            
		        public final static int y1061 = 2131167791; 
		            
		        public final static int y1062 = 2131167792; 
		            
		        public final static int y1063 = 2131167793; 
		            
		        public final static int y1064 = 2131167794; 
		            
		        public final static int y1065 = 2131167795; 
		            
		        public final static int y1066 = 2131167796; 
		            
		        public final static int y1067 = 2131167797; 
		            
		        public final static int y1068 = 2131167798; 
		            
		        public final static int y1069 = 2131167799; 
		            
		        public final static int y107 = 2131166837; 
		            
		        public final static int y1070 = 2131167800; 
		            
		        public final static int y1071 = 2131167801; 
		            
		        public final static int y1072 = 2131167802; 
		            
		        public final static int y1073 = 2131167803; 
		            
		        public final static int y1074 = 2131167804; 
		            
		        public final static int y1075 = 2131167805; 
		            
		        public final static int y1076 = 2131167806; 
		            
		        public final static int y1077 = 2131167807; 
		            
		        public final static int y1078 = 2131167808; 
		            
		        public final static int y1079 = 2131167809; 
		            
		        public final static int y108 = 2131166838; 
		            
		        public final static int y1080 = 2131167810; 
		            
		        public final static int y1081 = 2131167811; 
		            
		        public final static int y1082 = 2131167812; 
		            
		        public final static int y1083 = 2131167813; 
		            
		        public final static int y1084 = 2131167814; 
		            
		        public final static int y1085 = 2131167815; 
		            
	     }
}
